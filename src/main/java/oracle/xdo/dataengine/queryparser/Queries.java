/*
 * Holds a fixed suite of SQL texts, each paired with the query count and select-list columns a
 * parser is expected to report, and checks a parser against them. Constructing Queries appends one
 * QDetails per text to the shared static list. Each addToList is immediately followed by
 * setQueryColumnAlias, which fills the entry just added. main builds that list once, runs
 * QueryBuilder over every text in order, and compares its query count, then each column name and
 * alias by position, then the column total. The first mismatch or exception ends the run with a
 * failure message.
 */
package oracle.xdo.dataengine.queryparser;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Queries {
	/**
	 * Expected outcome for one SQL text. columnNames and columnAlias are parallel lists, so index
	 * k in both describes the k-th select-list item; numOfColumns is checked separately against
	 * the parser's column total.
	 */
	public static class QDetails {
		/**
		 * The SQL text handed to the parser; it stays null until addToList sets it.
		 */
		public String Q = null;
		/**
		 * Expected number of query branches, compared with getNumberOfQueries. Texts joined at top
		 * level by UNION ALL, MINUS or INTERSECT expect more than one, for example 2 for query17
		 * and 4 for query14.
		 */
		public int  numOfQueryies = 0;
		/**
		 * Expected total of select-list columns. main checks it after the per-column comparisons,
		 * so a parse that reports too few columns fails here rather than in the name loop.
		 */
		public int numOfColumns = 0;
		public List<String> columnNames;
		public List<String> columnAlias;
		/**
		 * Both lists start empty and are filled row by row by setQueryColumnAlias, which keeps
		 * their sizes equal.
		 */
		public QDetails() {
			columnNames = new ArrayList();
			columnAlias = new ArrayList();
		}
	}
	/**
	 * Static and shared by every Queries instance. Each constructor call appends all the cases
	 * again, so building Queries twice would make main check every case twice. setQueryColumnAlias
	 * always writes into the last element.
	 */
	public static Vector<QDetails> s_QueryList = new Vector<QDetails>();
	/**
	 * Mixes a CASE with a negative numeric argument, a scalar subquery with AS, a cursor
	 * expression with a double-quoted alias and nested DECODE calls that span lines. Commas inside
	 * parentheses must not split columns, which leaves five items.
	 */
	public static final String query1 = 
		"select a.department_id\n" +
		",case when a.hire_date < add_months(trunc(sysdate,'MONTH'),-12) Then 1 Else 0 End m12\n" +
		",(select d.department_id from departments where rownum =1) AS parent_dept_id \n" +
		",cursor (select e.* from employees e where e.department_id = d.department_id) \"Employee Record\"\n" +
		",decode(calc.fund_value,'2',SUM(calc.funds_received_amount),\n" +
		"  decode(ffv.flex_value,'5000018',SUM(calc.funds_received_amount),\n" +
		"    decode(substr(ffv.flex_value,1,2),'52',SUM(calc.funds_received_amount),\n" +
		"    nvl(cashcalc1.cash_on_hand,0)+SUM(calc.expenditures_amount)+SUM(calc.funds_transfers_amount)))) funds_received_amount\n" +
		"from employees a";
	/**
	 * Hierarchical query over an inline set of rows joined by UNION. The UNIONs sit inside the
	 * FROM subquery, so the expected query count stays 1, and the two columns are LEVEL and the
	 * LPAD concatenation.
	 */
	public static final String query2 = 
		"SELECT LEVEL HIER_LEVEL, \n" +
		"  LPAD('-', (LEVEL - 1) * 2, '-') || EL_NAME AS EL_NAME \n" +
		"   FROM ( \n" +
		"  SELECT 1 ID, NULL ID_PARENT, 'Parent' EL_NAME FROM DUAL \n" +
		"  UNION \n" +
		"  SELECT 2 ID, 1 ID_PARENT, 'Child 1' EL_NAME FROM DUAL \n" +
		"  UNION \n" +
		"  SELECT 3 ID, 2 ID_PARENT, 'Child 1.1' EL_NAME FROM DUAL \n" +
		"  UNION \n" +
		"  SELECT 4 ID, 2 ID_PARENT, 'Child 1.2' EL_NAME FROM DUAL \n" +
		"  ) \n" +
		"  CONNECT BY PRIOR ID = ID_PARENT \n" +
		"  START WITH ID_PARENT IS NULL \n";
	/**
	 * connect by query whose select list ends at the first from; three columns are expected, with
	 * level aliased as hire_level.
	 */
	public static final String query3= 
		"select level hire_level,manager_id,employee_id\n" +
		"from employees\n" +
		"where department_id  = 20\n" +
		"connect by prior employee_id = manager_id\n" +
		"start with manager_id is null \n" +
		"and hire_level = 0";
	/**
	 * A WITH clause precedes the main SELECT. The expected result is the single column of the
	 * outer select, Q1.*, not the three columns inside the WITH body.
	 */
	public static final String query4 =
		"WITH Q1 as (\n" +
		"select level hire_level,manager_id,employee_id\n" +
		"from employees\n" +
		"where department_id  = 20\n" +
		"connect by prior employee_id = manager_id\n" +
		"start with manager_id is null \n" +
		")\n" +
		"SELECT Q1.*\n" +
		"from Q1\n" +
		"where hire_level = 2";
	/**
	 * The unique keyword before the column is expected to be dropped, leaving manager_id as both
	 * name and alias.
	 */
	public static final String query5 = 
		"select unique manager_id from employees";
	/**
	 * Outer select of nine AL1/AL2 columns over two derived tables. Each derived table has its own
	 * select list, aliases, GROUP BY and filters, one of them a bind parameter. Only the outer
	 * nine columns are expected.
	 */
	public static final String query6 =
		"SELECT AL1.type_msg,\n" +
		"       AL1.article,\n" +
		"       AL1.d??signation,\n" +
		"       AL1.fournisseur,\n" +
		"       AL2.qt??_message,\n" +
		"       AL2.date_d??but,\n" +
		"       AL2.date_demand??e,\n" +
		"       AL1.horizon,\n" +
		"       AL1.soci??t??\n" +
		"  FROM (  SELECT D0AL1.MMDCTO AS type_msg,\n" +
		"                 D0AL3.IMLITM AS article,\n" +
		"                 D0AL3.IMDSC1 AS d??signation,\n" +
		"                 CONCAT (D0AL1.MMVEND, CONCAT (' ', D0AL2.ABALPH))\n" +
		"                    AS fournisseur,\n" +
		"                 MIN (D0AL1.MMDRQJ) AS mmdrqj,\n" +
		"                 SUM (D0AL1.MMTRQT / 1000) AS horizon,\n" +
		"                 D0AL4.MCCO as soci??t??\n" +
		"            FROM PRODDTA.F3411 D0AL1,\n" +
		"                 PRODDTA.F0101 D0AL2,\n" +
		"                 PRODDTA.F4101 D0AL3,\n" +
		"                 PRODDTA.F0006 D0AL4\n" +
		"           WHERE (    D0AL1.MMITM = D0AL3.IMITM\n" +
		"                  AND D0AL1.MMVEND = D0AL2.ABAN8\n" +
		"                  AND D0AL4.MCMCU = D0AL1.MMMCU)\n" +
		"                 AND ( (    D0AL1.MMDCTO = 'ON'\n" +
		"                        AND D0AL1.MMDOCO = 0\n" +
		"                        AND D0AL1.MMMSGT = :P_MSG\n" +
		"                        AND D0AL3.IMPRP9 IN ('P01', 'P02', 'P03', 'P04', 'P05')\n" +
		"                        AND D0AL3.IMMPST = '3'\n" +
		"                        ))\n" +
		"        GROUP BY D0AL1.MMDCTO,\n" +
		"                 D0AL3.IMLITM,\n" +
		"                 D0AL3.IMDSC1,\n" +
		"                 D0AL4.MCCO,                 \n" +
		"                 CONCAT (D0AL1.MMVEND, CONCAT (' ', D0AL2.ABALPH))) AL1,\n" +
		"       (SELECT D1AL1.MMDCTO AS type_msg,\n" +
		"               D1AL1.MMSTRT AS mmstrt,\n" +
		"               TO_DATE (D1AL1.MMSTRT + 1900000, 'YYYYDDD') AS date_d??but,\n" +
		"               D1AL3.IMLITM AS article,\n" +
		"               D1AL3.IMDSC1 AS d??signation,\n" +
		"               D1AL1.MMTRQT / 1000 AS qt??_message,\n" +
		"               CONCAT (D1AL1.MMVEND, CONCAT (' ', D1AL2.ABALPH))\n" +
		"                  AS fournisseur,\n" +
		"               D1AL1.MMDRQJ AS mmdrqj,\n" +
		"               TO_DATE (D1AL1.MMDRQJ + 1900000, 'YYYYDDD') AS date_demand??e,\n" +
		"               D1AL4.MCCO as soci??t??\n" +
		"          FROM PRODDTA.F3411 D1AL1,\n" +
		"               PRODDTA.F0101 D1AL2,\n" +
		"               PRODDTA.F4101 D1AL3,\n" +
		"               PRODDTA.F0006 D1AL4\n" +
		"         WHERE (    D1AL1.MMITM = D1AL3.IMITM\n" +
		"                AND D1AL1.MMVEND = D1AL2.ABAN8\n" +
		"                AND D1AL4.MCMCU = D1AL1.MMMCU)\n" +
		"               AND ( (    D1AL1.MMDCTO = 'ON'\n" +
		"                      AND D1AL1.MMDOCO = 0\n" +
		"                      AND D1AL1.MMMSGT IN ('B', 'O')\n" +
		"                      AND D1AL3.IMPRP9 IN ('P01', 'P02', 'P03', 'P04', 'P05')\n" +
		"                      AND D1AL3.IMMPST = '3'\n" +
		"                      ))) AL2\n" +
		" WHERE (AL1.article = AL2.article AND AL1.mmdrqj = AL2.mmdrqj)";
	/**
	 * The same bind variable appears twice inside a CASE with no FROM clause; the whole CASE is
	 * one column aliased plan_nm.
	 */
	public static final String query7 =
		"Select case when :plan_nbr IS NULL then 'All' else :plan_nbr end as plan_nm";
	/**
	 * The || concatenation with a quoted space is one column aliased name, and the bind variable
	 * sits inside an IN list in the WHERE clause.
	 */
	public static final String query8 =
		"select first_name || ' ' || last_name name,\n" +
		"          employee_id \n" +
		"from   employees e\n" +
		"where  department_id in (:dept)";
	/**
	 * Long select with DISTINCT, NVL, a multi-line CASE and many joins, one of them over a grouped
	 * inline SELECT, plus NOT EXISTS and EXISTS subqueries in WHERE. The nested selects must not
	 * add branches or columns, so the case expects 1 query and 17 columns.
	 */
	public static final String query9 = 
		"select\n" +
		" DISTINCT J.GL_ID,\n" +
		" C1.GL_AR_ACCT AR_ACCT,\n" +
		" NVL(C2.GL_OFFSET_ACCT,C3.GL_OFFSET_ACCT) REV_ACCT,\n" +
		" I.ITEM_NO,\n" +
		" pp.actg_rule_name,\n" +
		" i.poid_type,\n" +
		" i.created_t CreatedDate,\n" +
		" i.effective_t EffectivedDate,\n" +
		" case\n" +
		" when i.status = 2 then 'Billed'\n" +
		" when i.status = 4 then 'Closed'\n" +
		" when i.status = 1 then 'Pending'\n" +
		" else to_char(i.status) end status,\n" +
		" i.item_total,\n" +
		" j.earned_end_t,\n" +
		" j.earned_start_t,\n" +
		" j.cr_ar_net_amt, j.cr_ar_tax_amt , j.db_ar_net_amt , j.db_ar_tax_amt , i.effective_t  FROM ITEM_T I INNER JOIN (SELECT ITEM_OBJ_ID0, MAX(PRODUCT_OBJ_ID0) PRODUCT_OBJ_ID0 FROM EVENT_BAL_IMPACTS_T GROUP BY ITEM_OBJ_ID0) EBI\n" +
		" ON I.POID_ID0 = EBI.ITEM_OBJ_ID0\n" +
		" INNER JOIN CONFIG_INTU_GL_PROD_PROP_T PP\n" +
		" ON ebi.PRODUCT_OBJ_ID0 = pp.PRODUCT_OBJ_ID0 left outer join journal_t j\n" +
		" on i.poid_id0 = j.item_obj_id0\n" +
		" left outer join journal_root_t jr\n" +
		" on jr.poid_id0 = j.journal_root_id0\n" +
		" LEFT OUTER JOIN CONFIG_GLID_ACCTS_T C1\n" +
		" on j.gl_id = c1.rec_id2\n" +
		" AND c1.attribute = 1\n" +
		" AND c1.type = 2\n" +
		" left outer join config_glid_accts_t c2\n" +
		" on j.gl_id = c2.rec_id2\n" +
		" AND c2.attribute = 1\n" +
		" AND c2.type = 8\n" +
		" left outer join config_glid_accts_t c3\n" +
		" on j.gl_id = c3.rec_id2\n" +
		" AND c3.attribute = 4\n" +
		" AND c3.type = 2\n" +
		"\n" +
		" where i.effective_t >\n" +
		" 0\n" +
		" AND i.effective_t >= bipext.infstrtotimet(NVL(:PARAM_START_DATE,'01-FEB-70 08.00.00 AM'),2)\n" +
		" AND i.effective_t <= bipext.infstrtotimet(NVL(:PARAM_END_DATE,'01-FEB-37 08.00.00 AM'),2)-1 and item_total >\n" +
		" 0 and nvl(jr.revenue_reported,1) >\n" +
		" 0 and i.effective_t < (select posted_t from data_ledger_report_t where gl_segment='.' and rownum < 2) and not exists ( SELECT 1\n" +
		" FROM ledger_report_accts_t a,\n" +
		" ledger_report_t l\n" +
		" Where L.Poid_Id0 = A.Obj_Id0 (+)\n" +
		" AND l.gl_report_type = 1\n" +
		" and type = 2\n" +
		" and a.item_no = i.item_no\n" +
		" AND (\n" +
		" (db_ar_net_amt<>0 ) OR\n" +
		" (cr_ar_net_amt<>0 ) OR\n" +
		" (db_off_net_amt<>0 ) OR\n" +
		" (cr_off_net_amt<>0 ) OR\n" +
		" (db_ar_tax_amt<>0 ) OR\n" +
		" (cr_ar_tax_amt<>0 )\n" +
		" )\n" +
		" AND (\n" +
		" (ar_net_gl_acct not in ( '-- N/A --','0','1' )) OR\n" +
		" (off_net_gl_acct not in ( '-- N/A --','0','1' )) OR\n" +
		" (ar_tax_gl_acct not in ( '-- N/A --','0','1' )) OR\n" +
		" (off_tax_gl_acct not in ( '-- N/A --','0','1' ))\n" +
		" )\n" +
		" AND EXISTS\n" +
		" (SELECT 1\n" +
		" FROM proc_aud_export_gl_report_t p\n" +
		" WHERE ledger_report_poid_list LIKE '%/ledger_report '\n" +
		" ||TO_CHAR(l.poid_id0)\n" +
		" ||'%'\n" +
		" )\n" +
		" ) order by i.effective_t desc";
	public static final String query10 =
		"select '--A/A--' AS DNAME ,\n" +
		"-- This is a single line comment test\n" +
		"-- ' line comment enclosed in signle quote'\n" +
		"/* This is for nested comment test\n" +
		"* This is for nested comment test\n" +
		"* ' enclosed in single quote '\n" +
		"*/\n" +
		"' --A/B--  ' AS AB,\n" +
		"'\n" +
		"--A/C-- \n" +
		"' AS AC,\n" +
		"'   --  A/D ' AS AD,\n" +
		"' /*ABCD*/ ' AE\n" +
		"FROM DUAL";
	/**
	 * The ALL keyword after SELECT is expected to be dropped; unaliased columns use their
	 * qualified text as both name and alias.
	 */
	public static final String query11 =
		"SELECT ALL DEPARTMENTS.DEPARTMENT_ID, EMPLOYEES.FIRST_NAME, EMPLOYEES.LAST_NAME, EMPLOYEES.JOB_ID, EMPLOYEES.SALARY, JOBS.JOB_TITLE\n" +
		" FROM DEPARTMENTS, EMPLOYEES, JOBS\n" +
		" WHERE \n" +
		" ((DEPARTMENTS.DEPARTMENT_ID = EMPLOYEES.DEPARTMENT_ID)\n" +
		" AND (EMPLOYEES.JOB_ID = JOBS.JOB_ID))\n" +
		" ORDER BY DEPARTMENTS.DEPARTMENT_ID";
	/**
	 * Nested CONNECT BY subqueries in WHERE, one with bind variables inside NVL and UPPER; only
	 * the three outer aliased columns are expected.
	 */
	public static final String query12 = 
		"SELECT Act.act_key AS ActKey,\n" +
		" Act.act_name AS OrgName,\n" +
		" Act_sub.act_name AS ParentOrgName\n" +
		" FROM act LEFT OUTER JOIN act act_sub ON act_sub.act_key = act.parent_key\n" +
		" WHERE act.act_key IN (SELECT act_key\n" +
		" FROM act\n" +
		" CONNECT BY parent_key = PRIOR act_key\n" +
		" START WITH act_key IN (SELECT act_key FROM act\n" +
		" WHERE (NVL(:p_varchar_OrgName, ' ') = ' ' OR UPPER(act.act_name) LIKE UPPER(:p_varchar_OrgName))\n" +
		" CONNECT BY parent_key = prior act_key\n" +
		" START WITH parent_key is null\n" +
		" )\n" +
		" )\n" +
		" ORDER BY act.act_name";
	/**
	 * Two aliased columns and a bind parameter in the WHERE clause.
	 */
	public static final String query13 =
		"SELECT ugp.ugp_key AS UgpKey,\n" +
		" ugp.ugp_name AS AdminUserGroup\n" +
		" FROM ugp, aad\n" +
		" WHERE ugp.ugp_key = aad.ugp_key\n" +
		" AND aad.act_key = :ActKey\n" +
		" ORDER BY ugp.ugp_name";
	/**
	 * Set operators appear both inside parenthesised subqueries and at top level. Only top-level
	 * UNION ALL, MINUS and INTERSECT count, so four branches are expected, and only the first
	 * branch's five columns are listed.
	 */
	public static final String query14 =
		"select a, b, c ,(select d from dual where 1=2 union all select e from dual where 1 = 1) temp, (select g from dual) temp1 from k,l,m where exists (select a from dual MINUS select b from dual) UNION ALL   select X,Y,Z,N,W from k,l,m, (select ram from dual INTERSECT select Ahmed frm dual) temp2 group by (select d from dual) MINUS  select P,Q,R,S, temp3 from k,l,m order by a, b   INTERSECT  select P,Q,R,S, temp3 from k,l,m order by a, b   ";
	/**
	 * LOC gets the alias Location while the other two columns keep their own names as aliases.
	 */
	public static final String query15 = 
		"SELECT DEPTNO,DNAME,LOC as Location from dept where deptno= :p_DeptNo ";
	/**
	 * A whole WITH query is wrapped in the outer select's FROM subquery; the expected result is
	 * the single * column.
	 */
	public static final String query16 = 
		"select * from ( \n" +
		"with \n" +
		"Q1 as (select * from departments ),\n" +
		"Q2 as (select * from employees )\n" +
		" select Q1.* , Q2.* \n" +
		"from Q1 left join Q2\n" +
		"        on Q1.department_id=Q2.department_id )";
	/**
	 * Two grouped selects joined by minus, with ORDER BY after the second; 2 queries and the four
	 * columns of the first branch are expected.
	 */
	public static final String query17 = 
		"select department_id, \n" +
		"count(employee_id) employee_count, \n" +
		"sum(salary) employee_salaray_sum, \n" +
		"avg(salary) group_avg_salary \n" +
		"from employees \n" +
		"where department_id is not null \n" +
		"group by department_id \n" +
		"having count(*) > 5 \n" +
		"minus \n" +
		"select department_id, \n" +
		"count(employee_id) employee_count, \n" +
		"sum(salary) employee_salaray_sum, \n" +
		"avg(salary) group_avg_salary \n" +
		"from employees \n" +
		"where department_id is not null \n" +
		"group by department_id \n" +
		"having count(*) > 10 \n" +
		"order by 1 ";
	/**
	 * Reduced form of query1's first two columns, isolating the CASE column.
	 */
	public static final String query18 = 
		"select a.department_id\n" +
		",case when a.hire_date < add_months(trunc(sysdate,'MONTH'),-12) Then 1 Else 0 End m12\n" +
		"from employees a";
	/**
	 * Select with no FROM clause; the single function name is both name and alias.
	 */
	public static final String query19 = 
		"SELECT SYSDATE";
	/**
	 * Select-list items carry numeric prefixes such as "3." and mix DISTINCT, multi-part
	 * double-quoted identifiers, aggregates with BY, a UNION inside parentheses, a single quote
	 * inside a subquery, CASE and cursor expressions. There is no FROM clause. The 32 expected
	 * rows record exactly the text the parser is to report for each item, prefixes included.
	 */
	public static final String query20 = 
		"SELECT 1.*,DISTINCT  2'Fund Group '||calc.fund_value fund_group,\n" +
		"3.ffv.flex_value account,\n" +
		"4.ffv.description description,\n" +
		"5.SUM(calc.budget_amount) budget_amount,\n" +
		"6.decode(calc.fund_value,'2',SUM(calc.funds_received_amount),\n" +
		" decode(ffv.flex_value,'5000018',SUM(calc.funds_received_amount),\n" +
		" decode(substr(ffv.flex_value,1,2),'52',SUM(calc.funds_received_amount),\n" +
		" nvl(cashcalc1.cash_on_hand,0)+SUM(calc.expenditures_amount)+SUM(calc.funds_transfers_amount)))) funds_received_amount ,\n" +
		"7.decode(calc.fund_value,'5',decode(ffv.flex_value,'5000018',\n" +
		"  -nvl(cashcalc1.cash_on_hand,0)-SUM(calc.expenditures_amount)+SUM(calc.funds_received_amount),\n" +
		" decode(substr(ffv.flex_value,1,2),'52',\n" +
		" -nvl(cashcalc1.cash_on_hand,0)-SUM(calc.expenditures_amount)+SUM(calc.funds_received_amount),\n" +
		"  SUM(calc.funds_transfers_amount))),\n" +
		"  -nvl(cashcalc1.cash_on_hand,0)-SUM(calc.expenditures_amount)+SUM(calc.funds_received_amount)) funds_transfers_amount,\n" +
		"8.SUM(calc.expenditures_amount) expenditures_amount,\n" +
		"9.nvl(cashcalc1.cash_on_hand,0) cash_av_amount,\n" +
		"10.(SUM(calc.budget_amount)-SUM(calc.expenditures_amount)) budget_av_amount,\n" +
		"11. (select 1 as A from dual) as A,\n" +
		"12. (select 2 as B from dual) B ,\n" +
		"13.(select 3 as C from dual) ,\n" +
		"14.SPECSUMMARY.SPECID,\n" +
		"15.COMMONEXTENDEDATTRIBUTETYPEML.NAME,\n" +
		"16.COMMONEXTENDEDATTRIBUTETYPEML.NAME AS \"MLNAME\",\n" +
		"17.COMMONEXTENDEDATTRIBUTETYPE.OPTIONSTYLE,\n" +
		"18.COMMONEXTENDEDATTRIBUTETYPE.RANGEVALUES,\n" +
		"19.\"Paint\".\"Products\".\"Brand\" AS Brand,\n" +
		"20.\"Paint\".\"Sales Facts\".\"Dollars\" AS Dollars,\n" +
		"21.\"Paint\".\"Share Measures\".\"Share of Type Dollars\" AS MarketShare,\n" +
		"22.SUM(\"Paint\".\"Sales Facts\".\"Dollars\" BY ) AS \"Sum Of Sales\",\n" +
		"23.AGGREGATE(\"Paint\".\"Share Measures\".\"Share of Type Dollars\" BY ) AS AggregateSales ,\n" +
		"24. ( select 1 as A from dual as A UNION select 2 as B from dual B ) as dualTmp,25.(select AT & T Smith's from dual) ,26.'\" as a master\"' MASTER,SELECTED_FLAG(27.), CASE WHEN (28.)A.HIRE_DATE < ADD_MONTHS(TRUNC(SYSDATE,'MONTH'),-12) THEN 1 ELSE 0 END AS NUM_DAYS,case(29.when a.hire_date = add_months(trunc(sysdate,'MONTH'),-12) Then 1 \n" +
		"      when a.hire_date < add_months(trunc(sysdate,'MONTH'),-12) Then 2 \n" +
		"      Else 0 \n" +
		"      End) m12\n" +
		", cursor (30.selecte.employee_id,e.dpartment_id from employees e where e.department_id = d.department_id)\n" +
		", cursor (31.select e.employee_id,e.dpartment_id from employees e where e.department_id = d.department_id) employe_rec\n" +
		", cursor (32.select e.employee_id,e.dpartment_id from employees e where e.department_id = d.department_id) as EMP_REC\n";
	/**
	 * One nested DECODE spanning four lines with no FROM; the closing parentheses end the
	 * expression before the alias.
	 */
	public static final String query21 = 
		"SELECT decode(calc.fund_value,'2',SUM(calc.funds_received_amount),\n" +
		"  decode(ffv.flex_value,'5000018',SUM(calc.funds_received_amount),\n" +
		"    decode(substr(ffv.flex_value,1,2),'52',SUM(calc.funds_received_amount),\n" +
		"    nvl(cashcalc1.cash_on_hand,0)+SUM(calc.expenditures_amount)+SUM(calc.funds_transfers_amount)))) funds_received_amount\n";
	/**
	 * Select list with repeated items: two identical CASE columns aliased NUM_DAYS and two m12
	 * columns, one wrapped in parentheses. Duplicates must be kept in order rather than merged,
	 * giving 6.
	 */
	public static final String query22 = 
		"SELECT decode(calc.fund_value,'2',SUM(calc.funds_received_amount),\n" +
		"  decode(ffv.flex_value,'5000018',SUM(calc.funds_received_amount),\n" +
		"    decode(substr(ffv.flex_value,1,2),'52',SUM(calc.funds_received_amount),\n" +
		"    nvl(cashcalc1.cash_on_hand,0)+SUM(calc.expenditures_amount)+SUM(calc.funds_transfers_amount)))) funds_received_amount,\n" +
		"CASE WHEN A.HIRE_DATE < ADD_MONTHS(TRUNC(SYSDATE,'MONTH'),-12) THEN 1 ELSE 0 END AS NUM_DAYS,A.DEPARTMENT_ID\n" +
		",  CASE WHEN A.HIRE_DATE < ADD_MONTHS(TRUNC(SYSDATE,'MONTH'),-12) THEN 1 ELSE 0 END AS NUM_DAYS,case  when a.hire_date = add_months(trunc(sysdate,'MONTH'),-12) Then 1 \n" +
		"      when a.hire_date < add_months(trunc(sysdate,'MONTH'),-12) Then 2 \n" +
		"      Else 0 \n" +
		"      End m12 , \n" +
		"(case  when a.hire_date = add_months(trunc(sysdate,'MONTH'),-12) Then 1 \n" +
		"      when a.hire_date < add_months(trunc(sysdate,'MONTH'),-12) Then 2 \n" +
		"      Else 0 \n" +
		"      End) m12\n";
	/**
	 * Three identical cursor expressions: one unaliased, one with a bare alias and one with AS.
	 * The unaliased one reports its own text as alias.
	 */
	public static final String query23 = 
		"select d.department_id, cursor (select e.* from employees e where e.department_id = d.department_id)\n" +
		", cursor (select e.* from employees e where e.department_id = d.department_id) employe_rec\n" +
		", cursor (select e.* from employees e where e.department_id = d.department_id) as EMP_REC\n";
	/**
	 * CAST(... as DECIMAL(8,4)) places AS inside parentheses. The expected aliases are the quoted
	 * names after the closing parenthesis, so an AS inside parentheses must not start an alias.
	 */
	public static final String query24 =
		"select T368814.\"PLN_NBR\" as Plan_NBR,\n" +
		"(coalesce(T368874.\"POOL_ID\" , '')) || (coalesce(T368874.\"GIC_SQNC_NBR\" , '')) as \"Pool GIC\",\n" +
		"CAST(T368874.\"APPLIED_DSCON_FEE_PCT\"*100 as DECIMAL(8,4) ) as \"Declared Discontinuance Fee\",\n" +
		" CAST(T368874.\"APPLIED_ADMN_FEE_PCT\" *100 as DECIMAL(8,4) ) + CAST(T368874.\"APPLIED_MULTI_VND_FEE_PCT\"*100 as DECIMAL(8,4) ) +\n" +
		" CAST(T368874.\"APPLIED_GRSS_UP_FEE_PCT\"*100 as DECIMAL(8,4) ) - CAST(T368874.\"APPLIED_GRSS_DOWN_CRED_PCT\"*100 as DECIMAL(8,4) ) +\n" +
		" CAST(T368874.\"APPLIED_DSCON_FEE_PCT\"* 100 as DECIMAL(8,4) ) as \"Total Contract Fee Decl\",\n" +
		" MIN(CAST(T368874.\"PRC_DT\" AS TIMESTAMP )) as \"Price Date\"" ;
	/**
	 * Fifteen columns, each with AS and a double-quoted alias, and no FROM; the expected aliases
	 * keep their quotes.
	 */
	public static final String query25 = 
		"Select t.TEMPS_LONGDESCRIPTION As \"Mois\",\n" +
		"r.rubsrh_LONGDESCRIPTION as \"Indicateur\",\n" +
		"D.Zemploye_Longdescription As \"Employ??\",\n" +
		" Zrub_Empl As \"Matricule\",\n" +
		"Budsalpointage As \"Valeur\",\n" +
		"Zrub_Matcontrat As \"Contrat\",\n" +
		"Zrub_Matcateg As \"Cat??gorie\",\n" +
		"Zrub_Matorg As \"Organisation\",\n" +
		"Zrub_Matcouts As \"Centre Analytique\",\n" +
		"Zrub_salbase As \"SalaireContractuel\",\n" +
		"Zrub_hrctr As \"TauxActivit??\",\n" +
		"Zrub_datemb As \"DateEntr??e\",\n" +
		"Zrub_datesortie As \"DateSortie\",\n" +
		"Zrub_Anciennete As \"Anciennete\",\n" +
		"ZRUB_MATMET as \"Metier\"\n";
	/**
	 * Only a select list with a trailing newline, matching query8's two columns.
	 */
	public static final String query26 = 
		"select first_name || ' ' || last_name name,\n" +
		"          employee_id \n";
	/**
	 * A CASE nested in another CASE's ELSE. The first End closes only the inner one, and the
	 * column ends at the second End, before AS M12.
	 */
	public static final String query27 = 
		"select case when a.hiredate >= add_months(trunc(sysdate,'MONTH'),-12) Then 1  Else \n" +
		"        case when a.hiredate < add_months(trunc(sysdate,'MONTH'),-12) Then 2  Else 3 End \n" +
		"        End AS M12\n" +
		"from scott.emp a";
	
	/**
	 * UNION and MINUS appear only inside string literals and quoted identifiers, some of which
	 * contain the other quote character. The expected count of 1 means keywords inside quotes must
	 * not split the query.
	 */
	public static final String query28 = 
		"select ' UNION ' as unionaKeyWord,' MINUS ' as minusKeyword,' MINUS ' as \" MINUS \", ' \" minus ' as \" MINUS \", ' \" minus ' as \"' MINUS \" From dual";

	/**
	 * A real MINUS joins two selects whose quoted identifiers contain the word MINUS and a single
	 * quote; 2 queries are expected.
	 */
	public static final String query29 = 
		"select ' \" A ' as \"' MINUS \" from dual\n" +
		"MINUS\n" +
		"select ' \" B ' as \" MINUS \" from dual";
	/**
	 * One literal holds the word select and another holds "-->" around a real union all. The
	 * dashes inside quotes must not be read as a comment start.
	 */
	public static final String query30 =
		"select 'select' as A from dual \n" +
		"union all\n" +
		"select 'foo --> bar' as A from dual";
	/**
	 * An unmatched parenthesis and set-operator keywords inside literals must not affect
	 * parenthesis depth or branch splitting. 2 queries are expected, with one column in the first
	 * branch.
	 */
	public static final String query31 =
		"select '( paranthesis inside quotes minus testing' as A from dual \n" +
		"union all\n" +
		"select ' select A from dual MINUS select B from dual)' as A from dual";
	/**
	 * An optimizer hint comment between SELECT and the column is expected to be skipped, leaving
	 * col1.
	 */
	public static final String query32 =
		"select /*+Index(table1,t1indexname)*/ col1 from table";
	/**
	 * Table hints are given by WITH (INDEX(...)) after FROM. This WITH must not be read as a
	 * leading common table expression, so one query with one column is expected.
	 */
	public static final String query33 =
		"SELECT c.ContactID\n" +
		"FROM Person.Contact c\n" +
		"WITH (INDEX(AK_Contact_rowguid))\n" +
		"INNER JOIN Person.Contact pc\n" +
		"WITH (INDEX(PK_Contact_ContactID))\n" +
		"ON c.ContactID = pc.ContactID";
	/**
	 * Hints come in a trailing OPTION clause; only the one select column is expected.
	 */
	public static final String query34 =
		"SELECT c.ContactID\n" +
		"FROM Person.Contact c\n" +
		"INNER JOIN Person.Contact pc\n" +
		"ON c.ContactID = pc.ContactID\n" +
		"OPTION (TABLE HINT(c, INDEX (AK_Contact_rowguid)),\n" +
		"TABLE HINT(pc, INDEX (PK_Contact_ContactID)))";
	/**
	 * A SET VARIABLE statement ended by a semicolon precedes the SELECT. The five expected columns
	 * come from the part after the semicolon.
	 */
	public static final String query35 =
		"SET VARIABLE Variable_BIP='tres';SELECT VALUEOF(NQ_SESSION.Variable_BIP) \n" +
		"var_bip, \n" +
		"Customers.State, \n" +
		"Periods.\"Year\", \n" +
		"Products.Type , \n" +
		"SalesFacts.Dollars \n" +
		"FROM SupplierSales \n";
	/**
	 * A define statement ended by a semicolon precedes the select; the substitution variable &p is
	 * expected as the column name.
	 */
	public static final String query36 =
		"define p=10;\n" +
		"select &p as P from dual";
	/**
	 * A longer SET VARIABLE prefix whose quoted values contain slashes, commas and spaces; three
	 * columns with bare aliases c_1 to c_3.
	 */
	public static final String query37 = 
		"SET VARIABLE QUERY_SRC_CD='Report',SAW_SRC_PATH='/shared/Procurement/Analytic Library/Embedded Content/Purchasing/Requisition Line Volume',PREFERRED_CURRENCY='Global Currency 1';\n" +
		"SELECT\n" +
		"   \"Sample Sales Lite\".\"Products\".\"Brand\" c_1,\n" +
		"   \"Sample Sales Lite\".\"Products\".\"Product Type\" c_2,\n" +
		"   \"Sample Sales Lite\".\"Products\".\"Product\" c_3\n";
	/**
	 * query38 to query42 share one select list and differ only in how rows are limited: TOP,
	 * LIMIT, FETCH FIRST, a leading SET rowcount statement, or ROWNUM. Each expects the same three
	 * plain columns.
	 */
	public static final String query38 = 
		"select TOP 2 CategoryID, CategoryName, Description from dbo.Categories";
	public static final String query39 =
		"select CategoryID, CategoryName, Description from dbo.Categories LIMIT 2";
	public static final String query40 = 
		"SELECT CategoryID, CategoryName, Description FROM dbo.Categories \n" +
		"FETCH FIRST 10 ROWS ONLY";
	public static final String query41 = 
		"SET rowcount 10 \n" +
		"SELECT CategoryID, CategoryName, Description FROM dbo.Categories";
	public static final String query42 = 
		"SELECT CategoryID, CategoryName, Description FROM dbo.Categories\n" +
		"WHERE ROWNUM < 10";
	/**
	 * Analytic function whose OVER(PARTITION BY ... ORDER BY ...) spans lines; the expression ends
	 * at the closing parenthesis before rowrank.
	 */
	public static final String query43 = 
		"select \n" +
		"    user_id, \n" +
		"    time, \n" +
		"    rank() over(partition by user_id \n" +
		"                order by time asc) rowrank\n" +
		"  from\n" +
		"    logins";

	/**
	 * Aliases come both with and without AS, and commas are placed at line starts. The four
	 * expected columns pair each qualified name with the alias after it.
	 */
	public static final String query44 =
		"SELECT HMR.MEETING_ID                  RVVE_MEETING_ID\n" +
		" ,PPNF.DISPLAY_NAME              AS REVIEWEE_NAME,\n" +
		" ,PAAM.ASSIGNMENT_NAME           as      BUSSINESS_CARD_TITLE\n" +
		" ,PERF_RTNG_PTS.NUMERIC_RATING    as          PERFORMANCE_RATING_PTS\n" +
		"FROM     HRR_MEETINGS                    HM\n" +
		"WHERE    HM.MEETING_ID           = HMR.MEETING_ID\n" +
		"AND      HMR.REVIEWEE_PERSON_ID  = PPNF.PERSON_ID\n"  ;		
		
	/**
	 * Appends a new case whose expected column lists are still empty. The caller must call
	 * setQueryColumnAlias next, because that method fills whichever entry is last.
	 */
	public static void addToList(String q, int numQs,int numCs) {
		QDetails qd = new QDetails();
		qd.Q = q;
		qd.numOfQueryies = numQs;
		qd.numOfColumns = numCs;
		s_QueryList.add(qd);
	}
	/**
	 * Returns the shared static list itself, raw-typed, so callers cast each element to QDetails.
	 */
	public static Vector getQueryList() {
		return s_QueryList;
	}
	/**
	 * Registers every case in a fixed order, so "Query Number N" in main's messages is the N-th
	 * addToList here. Every addToList is paired with the setQueryColumnAlias call on the next
	 * statement.
	 */
	public Queries() {
		addToList(query1,1,5);
		// Each row is {expected name, expected alias}. When a column has no alias, as with
		// a.department_id, the expected alias equals the expression text.
		setQueryColumnAlias(new String [][] {
				{"a.department_id","a.department_id"},
				{"case when a.hire_date < add_months(trunc(sysdate,'MONTH'),-12) Then 1 Else 0 End","m12"},
				{"(select d.department_id from departments where rownum =1)","parent_dept_id"},
				{"cursor (select e.* from employees e where e.department_id = d.department_id)","\"Employee Record\""},
				{"decode(calc.fund_value,'2',SUM(calc.funds_received_amount),\n" +
					"  decode(ffv.flex_value,'5000018',SUM(calc.funds_received_amount),\n" +
					"    decode(substr(ffv.flex_value,1,2),'52',SUM(calc.funds_received_amount),\n" +
					"    nvl(cashcalc1.cash_on_hand,0)+SUM(calc.expenditures_amount)+SUM(calc.funds_transfers_amount))))","funds_received_amount"}
		});
		addToList(query2,1,2); 
		setQueryColumnAlias(new String [][] {
				{"LEVEL" , "HIER_LEVEL"},
				{"LPAD('-', (LEVEL - 1) * 2, '-') || EL_NAME","EL_NAME"}
		});

		addToList(query3,1,3);
		setQueryColumnAlias(new String [][] {
				{"level","hire_level"},
				{"manager_id","manager_id"},
				{"employee_id","employee_id"}
		});
		addToList(query4,1,1);
		setQueryColumnAlias(new String [][] {
				{"Q1.*","Q1.*"}
		});
		addToList(query5,1,1);
		setQueryColumnAlias(new String [][] {
				{"manager_id","manager_id"}
		});
		addToList(query6,1,9);
		setQueryColumnAlias(new String [][] {
				{"AL1.type_msg","AL1.type_msg"},
				{"AL1.article","AL1.article"},
				{"AL1.d??signation","AL1.d??signation"},
				{"AL1.fournisseur","AL1.fournisseur"},
				{"AL2.qt??_message","AL2.qt??_message"},
				{"AL2.date_d??but","AL2.date_d??but"},
				{"AL2.date_demand??e","AL2.date_demand??e"},
				{"AL1.horizon","AL1.horizon"},
				{"AL1.soci??t??","AL1.soci??t??"}

		});
		addToList(query7,1,1);
		setQueryColumnAlias(new String [][] {
				{"case when :plan_nbr IS NULL then 'All' else :plan_nbr end","plan_nm"}
		});

		addToList(query8,1,2);
		setQueryColumnAlias(new String [][] {
				{"first_name || ' ' || last_name","name"},
				{"employee_id","employee_id"}

		});

		// Seventeen rows, matching numOfColumns. i.effective_t appears twice, once aliased
		// EffectivedDate and once unaliased, and both rows must stay.
		addToList(query9,1,17);
		setQueryColumnAlias(new String [][] {
				{"J.GL_ID","J.GL_ID"},
				{"C1.GL_AR_ACCT","AR_ACCT"},
				{"NVL(C2.GL_OFFSET_ACCT,C3.GL_OFFSET_ACCT)","REV_ACCT"},
				{"I.ITEM_NO","I.ITEM_NO"},
				{"pp.actg_rule_name","pp.actg_rule_name"},
				{"i.poid_type","i.poid_type"},
				{"i.created_t","CreatedDate"},
				{"i.effective_t","EffectivedDate"},
				{"case\n" +
					" when i.status = 2 then 'Billed'\n" +
					" when i.status = 4 then 'Closed'\n" +
					" when i.status = 1 then 'Pending'\n" +
					" else to_char(i.status) end","status"},
				{"i.item_total","i.item_total"},
				{"j.earned_end_t","j.earned_end_t"},
				{"j.earned_start_t","j.earned_start_t"},
				{"j.cr_ar_net_amt","j.cr_ar_net_amt"},
				{"j.cr_ar_tax_amt","j.cr_ar_tax_amt"},
				{"j.db_ar_net_amt","j.db_ar_net_amt"},
				{"j.db_ar_tax_amt","j.db_ar_tax_amt"},
				{"i.effective_t","i.effective_t"}
		});
		addToList(query10,1,5);

		// The AC name embeds the two newlines of the multi-line literal, so the comparison is
		// exact including line breaks.
		setQueryColumnAlias(new String [][] {
				{"'--A/A--'","DNAME"},
				{"' --A/B--  '","AB"},
				{"'\n--A/C-- \n'","AC"},
				{"'   --  A/D '","AD"},
				{"' /*ABCD*/ '","AE"}
		});

		addToList(query11,1,6);
		setQueryColumnAlias(new String [][] {
				{"DEPARTMENTS.DEPARTMENT_ID","DEPARTMENTS.DEPARTMENT_ID"},
				{"EMPLOYEES.FIRST_NAME","EMPLOYEES.FIRST_NAME"},
				{"EMPLOYEES.LAST_NAME","EMPLOYEES.LAST_NAME"},
				{"EMPLOYEES.JOB_ID","EMPLOYEES.JOB_ID"},
				{"EMPLOYEES.SALARY","EMPLOYEES.SALARY"},
				{"JOBS.JOB_TITLE","JOBS.JOB_TITLE"}
		});

		addToList(query12,1,3);
		setQueryColumnAlias(new String [][] {
				{"Act.act_key","ActKey"},
				{"Act.act_name","OrgName"},
				{"Act_sub.act_name","ParentOrgName"}
		});

		addToList(query13, 1,2);
		setQueryColumnAlias(new String [][] {
				{"ugp.ugp_key","UgpKey"},
				{"ugp.ugp_name","AdminUserGroup"}
		});
		// Only the five first-branch columns are listed; numOfColumns 5 refers to them, not to the
		// later branches.
		addToList(query14,4,5);
		setQueryColumnAlias(new String [][] {
				{"a","a"},
				{"b","b"},
				{"c","c"},
				{"(select d from dual where 1=2 union all select e from dual where 1 = 1)","temp"},
				{"(select g from dual)","temp1"}
		});
		addToList(query15, 1,3);
		setQueryColumnAlias(new String [][] {
				{"DEPTNO","DEPTNO"},
				{"DNAME","DNAME"},
				{"LOC","Location"}

		});
		// The trailing comma inside the array initializer is allowed by Java and adds no row.
		addToList(query16, 1,1);
		setQueryColumnAlias(new String [][] {
				{"*","*"},
		});
		addToList(query17, 2,4);
		setQueryColumnAlias(new String [][] {
				{"department_id","department_id"},
				{"count(employee_id)","employee_count"},
				{"sum(salary)","employee_salaray_sum"},
				{"avg(salary)","group_avg_salary"}
		});
		addToList(query18,1,2);
		setQueryColumnAlias(new String [][] {
				{"a.department_id","a.department_id"},
				{"case when a.hire_date < add_months(trunc(sysdate,'MONTH'),-12) Then 1 Else 0 End","m12"}

		});
		addToList(query19,1,1);
		setQueryColumnAlias(new String [][] {
				{"SYSDATE","SYSDATE"},

		});
		// The 32 rows must line up one to one with the 32 items of query20. A shorter list makes
		// the name loop in main throw when it indexes past the end.
		addToList(query20,1,32);
		setQueryColumnAlias(new String [][] {
				{"1.*","1.*"},
				{"2'Fund Group '||calc.fund_value","fund_group"},
				{"3.ffv.flex_value","account"},
				{"4.ffv.description","description"},
				{"5.SUM(calc.budget_amount)","budget_amount"},
				{"6.decode(calc.fund_value,'2',SUM(calc.funds_received_amount),\n" +
					" decode(ffv.flex_value,'5000018',SUM(calc.funds_received_amount),\n" +
					" decode(substr(ffv.flex_value,1,2),'52',SUM(calc.funds_received_amount),\n" +
					" nvl(cashcalc1.cash_on_hand,0)+SUM(calc.expenditures_amount)+SUM(calc.funds_transfers_amount))))","funds_received_amount"},
				{"7.decode(calc.fund_value,'5',decode(ffv.flex_value,'5000018',\n" +
					"  -nvl(cashcalc1.cash_on_hand,0)-SUM(calc.expenditures_amount)+SUM(calc.funds_received_amount),\n" +
					" decode(substr(ffv.flex_value,1,2),'52',\n" +
					" -nvl(cashcalc1.cash_on_hand,0)-SUM(calc.expenditures_amount)+SUM(calc.funds_received_amount),\n" +
					"  SUM(calc.funds_transfers_amount))),\n" +
					"  -nvl(cashcalc1.cash_on_hand,0)-SUM(calc.expenditures_amount)+SUM(calc.funds_received_amount))","funds_transfers_amount"},
				{"8.SUM(calc.expenditures_amount)","expenditures_amount"},
				{"9.nvl(cashcalc1.cash_on_hand,0)","cash_av_amount"},
				{"10.(SUM(calc.budget_amount)-SUM(calc.expenditures_amount))","budget_av_amount"},
				{"11. (select 1 as A from dual)","A"},
				{"12. (select 2 as B from dual)","B"},
				{"13.(select 3 as C from dual)","13.(select 3 as C from dual)"},
				{"14.SPECSUMMARY.SPECID","14.SPECSUMMARY.SPECID"},
				{"15.COMMONEXTENDEDATTRIBUTETYPEML.NAME","15.COMMONEXTENDEDATTRIBUTETYPEML.NAME"},
				{"16.COMMONEXTENDEDATTRIBUTETYPEML.NAME","\"MLNAME\""},
				{"17.COMMONEXTENDEDATTRIBUTETYPE.OPTIONSTYLE","17.COMMONEXTENDEDATTRIBUTETYPE.OPTIONSTYLE"},
				{"18.COMMONEXTENDEDATTRIBUTETYPE.RANGEVALUES","18.COMMONEXTENDEDATTRIBUTETYPE.RANGEVALUES"},
				{"19.\"Paint\".\"Products\".\"Brand\"","Brand"},
				{"20.\"Paint\".\"Sales Facts\".\"Dollars\"","Dollars"},
				{"21.\"Paint\".\"Share Measures\".\"Share of Type Dollars\"","MarketShare"},
				{"22.SUM(\"Paint\".\"Sales Facts\".\"Dollars\" BY )","\"Sum Of Sales\""},
				{"23.AGGREGATE(\"Paint\".\"Share Measures\".\"Share of Type Dollars\" BY )","AggregateSales"},
				{"24. ( select 1 as A from dual as A UNION select 2 as B from dual B )","dualTmp"},
				{"25.(select AT & T Smith's from dual)","25.(select AT & T Smith's from dual)"},
				{"26.'\" as a master\"'","MASTER"},
				{"ED_FLAG(27.)","ED_FLAG(27.)"},
				{"CASE WHEN (28.)A.HIRE_DATE < ADD_MONTHS(TRUNC(SYSDATE,'MONTH'),-12) THEN 1 ELSE 0 END","NUM_DAYS"},
				{"case(29.when a.hire_date = add_months(trunc(sysdate,'MONTH'),-12) Then 1 \n      when a.hire_date < add_months(trunc(sysdate,'MONTH'),-12) Then 2 \n      Else 0 \n      End)","m12"},
				{"cursor (30.selecte.employee_id,e.dpartment_id from employees e where e.department_id = d.department_id)", "cursor (30.selecte.employee_id,e.dpartment_id from employees e where e.department_id = d.department_id)"},
				{"cursor (31.select e.employee_id,e.dpartment_id from employees e where e.department_id = d.department_id)","employe_rec"},
				{"cursor (32.select e.employee_id,e.dpartment_id from employees e where e.department_id = d.department_id)","EMP_REC"}

		});
		addToList(query21,1,1);
		setQueryColumnAlias(new String [][] {
				{"decode(calc.fund_value,'2',SUM(calc.funds_received_amount),\n" +
					"  decode(ffv.flex_value,'5000018',SUM(calc.funds_received_amount),\n" +
					"    decode(substr(ffv.flex_value,1,2),'52',SUM(calc.funds_received_amount),\n" +
					"    nvl(cashcalc1.cash_on_hand,0)+SUM(calc.expenditures_amount)+SUM(calc.funds_transfers_amount))))","funds_received_amount"}
		});
		addToList(query22,1,6);
		setQueryColumnAlias(new String [][] {
				{"decode(calc.fund_value,'2',SUM(calc.funds_received_amount),\n" +
					"  decode(ffv.flex_value,'5000018',SUM(calc.funds_received_amount),\n" +
					"    decode(substr(ffv.flex_value,1,2),'52',SUM(calc.funds_received_amount),\n" +
					"    nvl(cashcalc1.cash_on_hand,0)+SUM(calc.expenditures_amount)+SUM(calc.funds_transfers_amount))))","funds_received_amount"},
				{"CASE WHEN A.HIRE_DATE < ADD_MONTHS(TRUNC(SYSDATE,'MONTH'),-12) THEN 1 ELSE 0 END","NUM_DAYS"},
				{"A.DEPARTMENT_ID","A.DEPARTMENT_ID"},
				{"CASE WHEN A.HIRE_DATE < ADD_MONTHS(TRUNC(SYSDATE,'MONTH'),-12) THEN 1 ELSE 0 END","NUM_DAYS"},
				{"case  when a.hire_date = add_months(trunc(sysdate,'MONTH'),-12) Then 1 \n      when a.hire_date < add_months(trunc(sysdate,'MONTH'),-12) Then 2 \n      Else 0 \n      End","m12"},
				{"(case  when a.hire_date = add_months(trunc(sysdate,'MONTH'),-12) Then 1 \n      when a.hire_date < add_months(trunc(sysdate,'MONTH'),-12) Then 2 \n      Else 0 \n      End)","m12"}

		});

		// The unaliased cursor reports its full text as the alias; the other two share that name
		// but differ in alias.
		addToList(query23,1,4);
		setQueryColumnAlias(new String [][] {
				{"d.department_id","d.department_id"},
				{"cursor (select e.* from employees e where e.department_id = d.department_id)","cursor (select e.* from employees e where e.department_id = d.department_id)"},
				{"cursor (select e.* from employees e where e.department_id = d.department_id)","employe_rec"},
				{"cursor (select e.* from employees e where e.department_id = d.department_id)","EMP_REC"}

		});
		addToList(query24,1,5);
		setQueryColumnAlias(new String [][] {
				{"T368814.\"PLN_NBR\"","Plan_NBR"},
				{"(coalesce(T368874.\"POOL_ID\" , '')) || (coalesce(T368874.\"GIC_SQNC_NBR\" , ''))","\"Pool GIC\""},
				{"CAST(T368874.\"APPLIED_DSCON_FEE_PCT\"*100 as DECIMAL(8,4) )","\"Declared Discontinuance Fee\""},
				{"CAST(T368874.\"APPLIED_ADMN_FEE_PCT\" *100 as DECIMAL(8,4) ) + CAST(T368874.\"APPLIED_MULTI_VND_FEE_PCT\"*100 as DECIMAL(8,4) ) +\n" +
					" CAST(T368874.\"APPLIED_GRSS_UP_FEE_PCT\"*100 as DECIMAL(8,4) ) - CAST(T368874.\"APPLIED_GRSS_DOWN_CRED_PCT\"*100 as DECIMAL(8,4) ) +\n" +
					" CAST(T368874.\"APPLIED_DSCON_FEE_PCT\"* 100 as DECIMAL(8,4) )","\"Total Contract Fee Decl\""},
				{"MIN(CAST(T368874.\"PRC_DT\" AS TIMESTAMP ))","\"Price Date\""} 

		});
		addToList(query25,1,15);
		setQueryColumnAlias(new String [][] {
				{"t.TEMPS_LONGDESCRIPTION","\"Mois\""},
				{"r.rubsrh_LONGDESCRIPTION","\"Indicateur\""},
				{"D.Zemploye_Longdescription","\"Employ??\""},
				{"Zrub_Empl","\"Matricule\""},
				{"Budsalpointage","\"Valeur\""},
				{"Zrub_Matcontrat","\"Contrat\""},
				{"Zrub_Matcateg","\"Cat??gorie\""},
				{"Zrub_Matorg","\"Organisation\""},
				{"Zrub_Matcouts","\"Centre Analytique\""},
				{"Zrub_salbase","\"SalaireContractuel\""},
				{"Zrub_hrctr","\"TauxActivit??\""},
				{"Zrub_datemb","\"DateEntr??e\""},
				{"Zrub_datesortie","\"DateSortie\""},
				{"Zrub_Anciennete","\"Anciennete\""},
				{"ZRUB_MATMET","\"Metier\""}

		});
		addToList(query26,1,2);
		setQueryColumnAlias(new String [][] {
				{"first_name || ' ' || last_name","name"},
				{"employee_id","employee_id"}

		});

		addToList(query27,1,1);
		setQueryColumnAlias(new String [][] {
				{"case when a.hiredate >= add_months(trunc(sysdate,'MONTH'),-12) Then 1  Else \n" +
					"        case when a.hiredate < add_months(trunc(sysdate,'MONTH'),-12) Then 2  Else 3 End \n" +
					"        End","M12"}
		});

		// The last two rows share a name but differ in alias quoting, so both columns have to be
		// reported separately.
		addToList(query28,1,5);
		setQueryColumnAlias(new String [][] {
				{"' UNION '","unionaKeyWord"},
				{"' MINUS '","minusKeyword"},
				{"' MINUS '","\" MINUS \""},
				{"' \" minus '","\" MINUS \""},
				{"' \" minus '","\"' MINUS \""}
		});

		// Only the first branch's column is listed, even though the second branch has its own
		// alias.
		addToList(query29,2,1);
		setQueryColumnAlias(new String [][] {
				{"' \" A '","\"' MINUS \""},
		});
		addToList(query30,2,1);
		setQueryColumnAlias(new String [][] {
				{"'select'","A"},
		});
		addToList(query31,2,1);
		setQueryColumnAlias(new String [][] {
				{"'( paranthesis inside quotes minus testing'","A"},
		});
		addToList(query32,1,1);
		setQueryColumnAlias(new String [][] {
				{"col1","col1"},
		});
		addToList(query33,1,1);
		setQueryColumnAlias(new String [][] {
				{"c.ContactID","c.ContactID"},
		});
		addToList(query34,1,1);
		setQueryColumnAlias(new String [][] {
				{"c.ContactID","c.ContactID"},
		});
		addToList(query35,1,5);
		setQueryColumnAlias(new String [][] {
				{"VALUEOF(NQ_SESSION.Variable_BIP)","var_bip"},
				{"Customers.State","Customers.State"},
				{"Periods.\"Year\"","Periods.\"Year\""},
				{"Products.Type","Products.Type"},
				{"SalesFacts.Dollars","SalesFacts.Dollars"}

		});
		addToList(query36,1,1);
		setQueryColumnAlias(new String [][] {
				{"&p","P"},
		});
		addToList(query37,1,3);
		setQueryColumnAlias(new String [][] {
				{"\"Sample Sales Lite\".\"Products\".\"Brand\"","c_1"},
				{"\"Sample Sales Lite\".\"Products\".\"Product Type\"","c_2"},
				{"\"Sample Sales Lite\".\"Products\".\"Product\"","c_3"}

		});
		addToList(query38,1,3);
		setQueryColumnAlias(new String [][] {
				{"CategoryID","CategoryID"},
				{"CategoryName","CategoryName"},
				{"Description","Description"}

		});
		addToList(query39,1,3);
		setQueryColumnAlias(new String [][] {
				{"CategoryID","CategoryID"},
				{"CategoryName","CategoryName"},
				{"Description","Description"}

		});
		addToList(query40,1,3);
		setQueryColumnAlias(new String [][] {
				{"CategoryID","CategoryID"},
				{"CategoryName","CategoryName"},
				{"Description","Description"}

		});
		addToList(query41,1,3);
		setQueryColumnAlias(new String [][] {
				{"CategoryID","CategoryID"},
				{"CategoryName","CategoryName"},
				{"Description","Description"}

		});
		addToList(query42,1,3);
		setQueryColumnAlias(new String [][] {
				{"CategoryID","CategoryID"},
				{"CategoryName","CategoryName"},
				{"Description","Description"}

		});
		addToList(query43,1,3);
		setQueryColumnAlias(new String [][] {
				{"user_id","user_id"},
				{"time","time"},
				{"rank() over(partition by user_id \n" +
					"                order by time asc)","rowrank"}

		});

		addToList(query44,1,4);
		setQueryColumnAlias(new String [][] {
				{"HMR.MEETING_ID","RVVE_MEETING_ID"},
				{"PPNF.DISPLAY_NAME","REVIEWEE_NAME"},
				{"PAAM.ASSIGNMENT_NAME","BUSSINESS_CARD_TITLE"},
				{"PERF_RTNG_PTS.NUMERIC_RATING","PERFORMANCE_RATING_PTS"}

		});				
	}
	// Attaches the expected column names and aliases to the most recently added query.
	protected static void setQueryColumnAlias(String [][] names) {
		// Takes the last added entry. With an empty list, size()-1 is -1 and Vector.get throws
		// ArrayIndexOutOfBoundsException, so addToList must come first.
		Queries.QDetails qd = s_QueryList.get(s_QueryList.size()-1);
		// Each row needs at least two elements. Index 0 goes to the names and index 1 to the
		// aliases, which keeps both lists parallel.
		for(int i =0;i < names.length ; i++) {
			qd.columnNames.add(names[i][0]);
			qd.columnAlias.add(names[i][1]);
		}
	}

	/**
	 * Runs every registered case through QueryBuilder and prints each final query. Success and
	 * failure are both reported on standard output, with a stack trace on failure, and the method
	 * returns normally either way.
	 */
	public static void main( String [] args ) {
		QueryBuilder queryBuilder = null;
		// cntr counts processed cases and equals i + 1 while sq is 0, so messages using either
		// give the same 1-based case number.
		int cntr=0;
		try {
			new Queries();
			Vector list = Queries.getQueryList();
			QDetails qd;
			// With metadataFlag true the parser is built with metadata and the column checks run;
			// with false, only the query-count check remains.
			boolean metadataFlag = true;
			// sq and eq bound the cases that run. Narrowing them runs a subrange; for example, sq
			// = 5 and eq = 6 runs only query6.
			int sq = 0;
			int eq = list.size(); 
			
			for(int i = sq;i < eq ; i++) {
				cntr++;
				qd = (QDetails)list.get(i);
				// A fresh parser is built for each text, so no parser state carries over between
				// cases.
				queryBuilder = new QueryBuilder(qd.Q,metadataFlag);
				queryBuilder.parse();
				System.out.println(" Query Number: "+ ( i + 1) );
				System.out.println(" ----------------------------------------------------------" );
				System.out.println("Final Query:"+queryBuilder.getFinalQuery());
				// The count check precedes the column checks, so a wrong branch count is reported
				// even when the columns would match.
				if( queryBuilder.getNumberOfQueries() != qd.numOfQueryies ) {
					throw new Exception(cntr+" Query Number:"+cntr+":Queries mis match:"+queryBuilder.getNumberOfQueries()+":"+qd.numOfQueryies);
				}
				if( metadataFlag == true ) {
					QueryMetadata qmd = queryBuilder.getQueryMetadata();
					// Loops over the parser's columns, not the expected ones. If the parser
					// reports more columns than listed, columnNames.get(k) throws
					// IndexOutOfBoundsException, which the catch below also handles.
					for(int k = 0;k < qmd.getColumns().size(); k++) {
						// Name and alias must both match exactly, case and whitespace included;
						// for query2, column 0 must be LEVEL with alias HIER_LEVEL.
						if( qmd.getColumnName(k).equals(qd.columnNames.get(k)) == false || qmd.getColumnAlias(k).equals(qd.columnAlias.get(k)) == false ) {
							// Prints the parser's view of the failing column, including its order
							// and link flag, before the exception is thrown.
							System.out.println("Name:"+qmd.getColumnName(k)+":Alias:"+qmd.getColumnAlias(k)+":Order:"+qmd.getColumnOrder(k)+":is Link allowed:"+qmd.islinkAllowed(k));
							throw new Exception((i+1)+":Query Column name or alias corrupted:"+qd.columnNames.get(k)+":"+qd.columnAlias.get(k)); 
						}
					}
					// Runs after the per-column loop, so a parser that reports fewer columns
					// passes every compared index and fails only here.
					if( qmd.getColumns().size() != qd.numOfColumns ) {
						System.out.println("Queriy Columns mis match:"+qmd.getColumns().size()+":"+qd.numOfColumns);
						throw new Exception(cntr+":Query Columns mis match:"+qmd.getColumns().size()+":"+qd.numOfColumns); 
					}
				}
			}
			System.out.println("All Queries Parsed successfully... You can check in your code....");
		}
		catch(Exception e) {
			// Any exception lands here, including runtime ones from the parser; the run stops at
			// the first failing case, so later cases go unchecked.
			System.out.println("Parsed Errors... You can NOT check in your code....");
			e.printStackTrace();
		}
	}	
}
