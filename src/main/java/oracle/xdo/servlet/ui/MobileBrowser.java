/*
 * Sorts browser user-agent strings into mobile and non-mobile and runs a console check of that
 * test over a built-in sample list. The static detect method lowercases the agent and asks whether
 * any of a fixed set of device, platform or browser tokens appears anywhere in it; null and any
 * agent with no token give false. The main method splits one long newline-joined string into
 * single agents, hands each one to detect, prints each verdict and then the number of agents that
 * were accepted. The enum constant and its two fields take no part in either method, so detect
 * needs no setup and can be called from anywhere. Neither method keeps state between calls, so
 * calls may come in any order.
 */
package oracle.xdo.servlet.ui;

import java.util.StringTokenizer;

/**
 * Both static methods are independent of the constant declared here: neither reads IE9 or its
 * fields, so using detect never depends on which constants exist or how they are built.
 */
public enum MobileBrowser {
    /**
     * Built through the implicit no-argument constructor, so the two instance fields below keep
     * their default value of null for this constant.
     */
    IE9();

    /**
     * Nothing in this enum writes this field, so for IE9 it stays null, and any code that reads it
     * has to allow for that.
     */
    private String m_userAgent;
    /**
     * Like the field above, it is never assigned here and so holds null for IE9.
     */
    private String m_browserName;

    /**
     * Returns true when the lowercased agent contains at least one listed token anywhere in it,
     * and false otherwise. The answer is simply the outcome of one regular-expression match. An
     * empty string gives false, because the pattern needs one of its alternatives to be present;
     * it cannot match nothing.
     */
    public static boolean detect(String s) {
        // Guards the toLowerCase call below, which would throw a NullPointerException on a missing
        // header; a null agent is treated as non-mobile instead.
        if(s == null) {
            return false;
        }
        s = s.toLowerCase();
        // String.matches must match the whole input, so the leading and trailing ".*" let a token
        // sit anywhere in the agent. Because "." skips line terminators by default, an input that
        // contains a newline cannot match at all. Some tokens are narrower than they look: "lge "
        // needs the trailing space, "p(ixi|re)\\/" needs a slash right after "pixi" or "pre",
        // "up\\.(browser|link)" needs a literal dot, and "phone" alone already covers "iphone". As
        // a worked case, "Mozilla/4.0 (PSP (PlayStation Portable); 2.00)" is accepted through
        // "psp". By contrast "Mozilla/5.0 (PLAYSTATION 3; 1.00)" and the Macintosh Safari agent in
        // the sample list contain no token and give false.
        if(s.matches(".*(android|avantgo|blackberry|blazer|compal|docomo|elaine|fennec|hiptop|iemobile|ip(hone|od)|ipad|iris|kindle|lge |maemo|midp|mmp|opera m(ob|in)i|palm( os)?|phone|p(ixi|re)\\/|plucker|pocket|psp|symbian|treo|up\\.(browser|link)|vodafone|wap|windows (ce|phone)|xda|xiino).*")) {
            // Both branches return the same boolean the match produced, so the method's result is
            // exactly the match result.
            return true;
        } else {
            return false;
        }
    }

    /**
     * A console check of detect. It prints one "verdict: agent" line per sample and then a summary
     * line giving how many samples were accepted. It takes no arguments and reads none from args.
     */
    public static void main(String[] args) {
            // Holds one agent per line, and each entry except the last ends with "\n". A few
            // entries are header fragments with leading spaces, such as "
            // Configuration/CLDC-1.1 ". These are tested as separate agents, so they add to the
            // printed output and may or may not add to the count. Some entries keep tabs or
            // trailing spaces, which "." in the pattern matches without trouble.
            String agents = "Mozilla/5.0 (Danger hiptop 3.4; U; AvantGo 3.2)\n" +
            "Mozilla/3.0 (compatible; AvantGo 3.2)\n" +
            "Mozilla/5.0 (compatible; AvantGo 3.2; ProxiNet; Danger hiptop 1.0)\n" +
            "DoCoMo/1.0/P502i/c10 (Google CHTML Proxy/1.0)\n" +
            "DoCoMo/2.0 SH901iC(c100;TB;W24H12)\n" +
            "DoCoMo/1.0/N503is/c10\n" +
            "KDDI-KC31 UP.Browser/6.2.0.5 (GUI) MMP/2.0\n" +
            "UP.Browser/3.04-TS14 UP.Link/3.4.4\n" +
            "Vodafone/1.0/V802SE/SEJ001 Browser/SEMC-Browser/4.1\n" +
            "J-PHONE/5.0/V801SA/SN123456789012345 SA/0001JP Profile/MIDP-1.0\n" +
            "Mozilla/3.0(DDIPOCKET;JRC/AH-J3001V,AH-J3002V/1.0/0100/c50)CNF/2.0\n" +
            "PDXGW/1.0 (TX=8;TY=6;GX=96;GY=64;C=G2;G=B2;GI=0)\n" +
            "ASTEL/1.0/J-0511.00/c10/smel\n" +
            "Mozilla/1.22 (compatible; MSIE 5.01; PalmOS 3.0) EudoraWeb 2.1\n" +
            "Mozilla/4.0 (compatible; MSIE 4.01; Windows CE; PPC; 240x320)\n" +
            "Mozilla/2.0 (compatible; MSIE 3.02; Windows CE; PPC; 240x320)\n" +
            "Mozilla/5.0 (X11; U; Linux armv6l; rv 1.8.1.5pre) Gecko/20070619 Minimo/0.020\n" +
            "Mozilla/5.0 (Windows; U; Windows CE 5.1; rv:1.8.1a3) Gecko/20060610 Minimo/0.016\n" +
            "OPWV-SDK UP.Browser/7.0.2.3.119 (GUI) MMP/2.0 Push/PO\n" +
            "UP.Browser/6.1.0.1.140 (Google CHTML Proxy/1.0)\n" +
            "Mozilla/4.0 (compatible; MSIE 5.0; PalmOS) PLink 2.56b\n" +
            "Mozilla/5.0 (PDA; NF35WMPRO/1.0; like Gecko) NetFront/3.5\n" +
            "Mozilla/4.08 (Windows; Mobile Content Viewer/1.0) NetFront/3.2\n" +
            "Mozilla/4.0 (PS2; PlayStation BB Navigator 1.0) NetFront/3.0\n" +
            "Mozilla/4.0 (PDA; PalmOS/sony/model crdb/Revision:1.1.36(de)) NetFront/3.0\n" +
            "Mozilla/4.0 (PDA; PalmOS/sony/model prmr/Revision:1.1.54 (en)) NetFront/3.0\n" +
            "Mozilla/4.0 (PDA; Windows CE/0.9.3) NetFront/3.0\n" +
            "Mozilla/4.0 (PDA; Windows CE/1.0.1) NetFront/3.0\n" +
            "Mozilla/4.0 (PDA; SL-C750/1.0,Embedix/Qtopia/1.3.0) NetFront/3.0 	Zaurus C750\n" +
            "WM5 PIE\n" +
            "Xiino/1.0.9E [en] (v. 4.1; 153x130; g4)\n" +
            "Mozilla/5.0 (Linux; U; Android 2.2.1; fr-ch; A43 Build/FROYO) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1\n" +
            "Mozilla/5.0 (Linux; U; Android 2.2.1; de-de; X2 Build/FRG83) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1\n" +
            "Mozilla/5.0 (iPad; U; CPU OS 4_2_1 like Mac OS X; en-us) AppleWebKit/533.17.9 (KHTML, like Gecko) Version/5.0.2 Mobile/8C148 Safari/6533.18.5\n" +
            "Mozilla/5.0 (iPad; U; CPU OS 3_2 like Mac OS X; en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B367 Safari/531.21.10\n" +
            "Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_1_2 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7D11 Safari/528.16\n" +
            "Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16\n" +
            "Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3\n" +
            "Opera/9.51 Beta (Microsoft Windows; PPC; Opera Mobi/1718; U; en)\n" +
            "BenQ-CF61/1.00/WAP2.0/MIDP2.0/CLDC1.0 UP.Browser/6.3.0.4.c.1.102 (GUI) MMP/2.0\n" +
            "Mozilla/5.0 (BlackBerry; U; BlackBerry 9800; en-US) AppleWebKit/534.1+ (KHTML, like Gecko) Version/6.0.0.246 Mobile Safari/534.1+\n" +
            "Mozilla/5.0 (BlackBerry; U; BlackBerry 9800; en-US) AppleWebKit/530.17 (KHTML, like Gecko) Version/6.0.0.62 Mobile Safari/530.17\n" +
            "BlackBerry9650/5.0.0.732 Profile/MIDP-2.1 Configuration/CLDC-1.1 VendorID/105\n" +
            "BlackBerry9700/5.0.0.351 Profile/MIDP-2.1 Configuration/CLDC-1.1 VendorID/123\n" +
            "BlackBerry9630/4.7.1.40 Profile/MIDP-2.0 Configuration/CLDC-1.1 VendorID/105\n" +
            "BlackBerry9000/4.6.0.167 Profile/MIDP-2.0 Configuration/CLDC-1.1 VendorID/102\n" +
            "BlackBerry8330/4.3.0 Profile/MIDP-2.0 Configuration/CLDC-1.1 VendorID/105\n" +
            "BlackBerry8830/4.2.2 Profile/MIDP-2.0 Configuration/CLOC-1.1 VendorID/105\n" +
            "BlackBerry8820/4.2.2 Profile/MIDP-2.0 Configuration/CLDC-1.1 VendorID/102\n" +
            "BlackBerry8703e/4.1.0 Profile/MIDP-2.0 Configuration/CLDC-1.1 VendorID/105\n" +
            "BlackBerry8330/4.3.0 Profile/MIDP-2.0 Configuration/CLDC-1.1 VendorID/106\n" +
            "BlackBerry8320/4.3.1 Profile/MIDP-2.0 Configuration/CLDC-1.1\n" +
            "Opera/9.50 (J2ME/MIDP; Opera Mini/4.0.10031/298; U; en)\n" +
            "BlackBerry8130/4.5.0.89 Profile/MIDP-2.0 Configuration/CLDC-1.1 VendorID/106\n" +
            "BlackBerry7100i/4.1.0 Profile/MIDP-2.0 Configuration/CLDC-1.1 VendorID/103\n" +
            "BlackBerry7130e/4.1.0 Profile/MIDP-2.0 Configuration/CLDC-1.1 VendorID/104\n" +
            "BlackBerry7250/4.0.0 Profile/MIDP-2.0 Configuration/CLDC-1.1\n" +
            "Cricket-A200/1.0 UP.Browser/6.3.0.7 (GUI) MMP/2.0\n" +
            "Mozilla/5.0 (Linux; U; Android 1.6; en-gb; Dell Streak Build/Donut AppleWebKit/528.5+ (KHTML, like Gecko) Version/3.1.2 Mobile Safari/ 525.20.1\n" +
            "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_5_5; en-us) AppleWebKit/525.18 (KHTML, like Gecko) Version/ 3.1.2 Safari/525.20.1\n" +
            "Mozilla/5.0 (iPhone; U; CPU iPhone OS 2_2 like Mac OS X; en-us) AppleWebKit/525.18.1 (KHTML, like Gecko) Version/3.1.1 Mobile/5G77 Safari/525.20\n" +
            "Mozilla/4.0 (compatible; MSIE 4.01; Windows CE; PPC; 240x320)\n" +
            "Mozilla/4.0 (compatible; MSIE 4.01; Windows CE; PPC; 240x320; HP iPAQ h6300)\n" +
            "Mozilla/4.0 (compatible; MSIE 4.01; Windows CE; PPC; 240x320)\n" +
            "Mozilla/4.0 (compatible; MSIE 4.01; Windows CE; PPC; 240x320)\n" +
            "Mozilla/5.0 (Linux; U; Android 1.6; en-us; WOWMobile myTouch 3G Build/unknown) AppleWebKit/528.5+ (KHTML, like Gecko) Version/3.1.2 Mobile Safari/525.20.1\n" +
            "Mozilla/4.0 (compatible; MSIE 7.0; Windows Phone OS 7.0; Trident/3.1; IEMobile/7.0; HTC; 7 Mozart; Orange)\n" +
            "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; Windows Phone 6.5.3.5) \n" +
            "Mozilla/4.0 (compatible; MSIE 6.0; Windows CE; IEMobile 7.6) PPC; MDA Vario/3.0 Profile/MIDP-2.0 Configuration/CLDC-1.1\n" +
            "HTC_HD2_T8585 Opera/9.7 (Windows NT 5.1; U; en) \n" +
            "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17\n" +
            "Mozilla/5.0 (Linux; U; Android 2.2; nl-nl; Desire_A8181 Build/FRF91) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1\n" +
            "Mozilla/5.0 (Linux; U; Android 2.1-update1; en-us; ADR6300 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17\n" +
            "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; HTC_Touch_Diamond2_T5353; Windows Phone 6.5)\n" +
            "Mozilla/4.0 (compatible; MSIE 6.0; Windows CE; IEMobile 8.12; MSIEMobile 6.0) USCCHTC6875\n" +
            "XV6850 Opera/9.50 (Windows NT 5.1; U; en)\n" +
            "Modzilla/4.0 (compatible; MSIE 6.0; Windows CE; IEMobile 7.11) 480x640; XV6850; Window Mobile 6.1 Professional;\n" +
            "HTC-ST7377/1.59.502.3 (67150) Opera/9.50 (Windows NT 5.1; U; en) UP.Link/6.3.1.17.0\n" +
            "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; Windows Phone 6.5) UP.Link/6.3.1.17.0\n" +
            "htc_touch_pro2_t7373 opera/9.50 (windows nt 5.1; u; de)\n" +
            "HTC_Dream Mozilla/5.0 (Linux; U; Android 1.5; en-ca; Build/CUPCAKE) AppleWebKit/528.5+ (KHTML, like Gecko) Version/3.1.2 Mobile Safari/525.20.1\n" +
            "HTC-P4600/1.2 Mozilla/4.0 (compatible; MSIE 6.0; Windows CE; IEMobile 7.11) UP.Link/6.3.1.17.0\n" +
            "HTC_Touch_Pro_T7272 Opera/9.50 (Windows NT 5.1; U; en)\n" +
            "Mozilla/4.0 (compatible; Linux 2.6.22) NetFront/3.4 Kindle/2.0 (screen 600x800)\n" +
            "LGE-VM510 NetFront/3.5.1 (GUI) MMP/2.0\n" +
            "LG/KU990i/v10a Browser/Obigo-Q05A/3.6 MMS/LG-MMS-V1.0/1.2 Java/ASVM/1.0 Profile/MIDP-2.0 Configuration/CLDC-1.1\n" +
            "LG-CT810/V10x IEMobile/7.11 Profile/MIDP-2.0 Configuration/CLDC-1.1 Mozilla/4.0 (compatible; MSIE 6.0; Windows CE; IEMobile 7.11)\n" +
            "POLARIS/6.01(BREW 3.1.5;U;en-us;LG;LX265;POLARIS/6.01/WAP;)MMP/2.0 profile/MIDP-201 Configuration /CLDC-1.1\n" +
            "Mozilla/5.0 (compatible; Teleca Q7; Brew 3.1.5; U; en) 240X400 LGE VX9700\n" +
            "LGE-MX380/1.0 UP.Browser/6.2.3.9 (GUI) MMP/2.0\n" +
            "Mozilla/4.1 (compatible; MSIE 6.0; ) 400x240 LGE VX10000\n" +
            "Mozilla/5.0 (Linux; U; Android 3.0; en-us; Xoom Build/HRI39) AppleWebKit/534.13 (KHTML, like Gecko) Version/4.0 Safari/534.13\n" +
            "Mozilla/5.0 (Linux; U; Android 2.2; en-us; Droid Build/FRG22D) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1\n" +
            "Mozilla/5.0 (Linux; U; Android 2.2; en-us; DROID2 GLOBAL Build/S273) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1\n" +
            "Mozilla/5.0 (Linux; U; Android 2.1-update1; en-us; DROIDX Build/VZW) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17 480X854 motorola DROIDX\n" +
            "MOT-COOL0/00.62 UP.Browser/6.2.3.4.c.1.128 (GUI) MMP/2.0\n" +
            "Mozilla/5.0 (Linux; U; Android 2.1-update1; en-us; Droid Build/ESE81) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17 \n" +
            "Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/ 530.17\n" +
            "MOT-V9mm/00.62 UP.Browser/6.2.3.4.c.1.123 (GUI) MMP/2.0\n" +
            "MOT 24.1 _/00.62 UP.Browser/6.2.3.4.c.1.120 (GUI) MMP/2.0\n" +
            "MOT-L6/0A.52.45R MIB/2.2.1 Profile/MIDP-2.0 Configuration/CLDC-1.1\n" +
            "    Configuration/CLDC-1.1 \n" +
            "MOT-A-1C/01.01 UP.Browser/7.0.0.2.c.1.104 (GUI) MMP/2.0 UP.Link/5.1.2.16 \n" +
            "MOT-V620/0E.65.25R MIB/2.2.1 Profile/MIDP-2.0 Configuration/CLDC-1.0 UP.Link/6.3.1.12.0 \n" +
            "MOT-V600/0B.09.38R MIB/2.2 Profile/MIDP-2.0 Configuration/CLDC-1.0 \n" +
            "MOT-E398/0E.20.97R MIB/2.2.2 Profile/MIDP-2.0 Configuration/CLDC-1.1\n" +
            "mot-V3/OE.40.79R MIB/2.2.1 profile/MIDP-2.0 configuration/CLDC-1.0 UP.Link/6.2.3.15.0 \n" +
            "Mozilla/2.0 (compatible; MSIE 3.02; Windows CE; Smartphone; 176x220)\n" +
            "Opera/9.30 (Nintendo Wii; U; ; 2047-7; en)\n" +
            "Opera/9.10 (Nintendo Wii; U; ; 1621; en)\n" +
            "Opera/9.00 (Nintendo Wii; U; ; 1309-9; en)\n" +
            "Opera/9.80 (J2ME/MIDP; Opera Mini/4.1.15082/22.414; U; en) Presto/2.5.25 Version/10.54\n" +
            "Nokia3120Classic/2.0 (06.20) Profile/MIDP-2.1 Configuration/CLDC-1.1\n" +
            "Opera/8.0.1 (J2ME/MIDP; Opera Mini/3.1.9427/1724; en; U; ssr)\n" +
            " UP.Link/6.3.1.13.0\n" +
            "Nokia3510i/1.0 (04.44) Profile/MIDP-1.0 Configuration/CLDC-1.0\n" +
            "Nokia3650/1.0 SymbianOS/6.1 Series60/1.2 Profile/MIDP-1.0 Configuration/CLDC-1.0\n" +
            "Mozilla/4.0 (compatible; MSIE 4.0; SmartPhone; Symbian OS/1.1.0) Netfront/3.1\n" +
            "Mozilla/5.0 (SymbianOS/9.4; Series60/5.0 Nokia5800d-1/50.0.005; Profile/MIDP-2.1 Configuration/CLDC-1.1 ) AppleWebKit/525 (KHTML, like Gecko) Version/3.0 BrowserNG/7.2.3\n" +
            "Nokia5130c-2/2.0 (07.97) Profile/MIDP-2.1 Configuration/CLDC-1.1 nokia5130c-2/UC Browser7.5.1.77/69/351 UNTRUSTED/1.0\n" +
            "Nokia5140/2.0 (3.10) Profile/MIDP-2.0 Configuration/CLDC-1.1\n" +
            "Mozilla/5.0 (SymbianOS/9.4; U; Series60/5.0 Nokia5800d-1b/20.2.014; Profile/MIDP-2.1 Configuration/CLDC-1.1 ) AppleWebKit/413 (KHTML, like Gecko) Safari/413\n" +
            "Mozilla/5.0 (SymbianOS/9.2; U; Series60/3.1 Nokia6120c/3.83; Profile/MIDP-2.0 Configuration/CLDC-1.1) AppleWebKit/413 (KHTML, like Gecko) Safari/413\n" +
            "Mozilla/4.0 (compatible; MSIE 6.0; Symbian OS; Nokia 6680/5.04.07; 9399) Opera 8.65 [en]\n" +
            "Mozilla/5.0 (SymbianOS/9.1; U; en-us) AppleWebKit/413 (KHTML, like Gecko) Safari/413 es61i\n" +
            "Nokia6230/2.0+(04.43)+Profile/MIDP-2.0+Configuration/CLDC-1.1+UP.Link/6.3.0.0.0\n" +
            "Nokia6630/1.0 (2.3.129) SymbianOS/8.0 Series60/2.6 Profile/MIDP-2.0 Configuration/CLDC-1.1\n" +
            "Mozilla/4.1 (compatible; MSIE 5.0; Symbian OS; Nokia 6600;432) Opera 6.10 [en]\n" +
            " Profile/MIDP-2.0 Configuration/CLDC-1\n" +
            "Nokia6680/1.0 (4.04.07) SymbianOS/8.0 Series60/2.6 Profile/MIDP-2.0 Configuration/CLDC-1.1\n" +
            "Mozilla/4.1 (compatible; MSIE 5.0; Symbian OS; Nokia 6600;452) Opera 6.20  [en-US]\n" +
            "Nokia6800/2.0 (4.17) Profile/MIDP-1.0 Configuration/CLDC-1.0 UP.Link/5.1.2.9\n" +
            "Nokia7600/2.0 (03.01) Profile/MIDP-1.0 Configuration/CLDC-1.0 (Google WAP Proxy/1.0)\n" +
            "Nokia7250I/1.0 (3.22) Profile/MIDP-1.0 Configuration/CLDC-1.0\n" +
            "Nokia7250/1.0 (3.14) Profile/MIDP-1.0 Configuration/CLDC-1.0\n" +
            "Nokia7610/2.0 (5.0509.0) SymbianOS/7.0s Series60/2.1 Profile/MIDP-2.0 Configuration/CLDC-1.0\n" +
            "Nokia8310/1.0 (05.11) UP.Link/6.5.0.0.06.5.0.0.06.5.0.0.06.5.0.0.0\n" +
            "Mozilla/4.0 (compatible; MSIE 5.0; Series80/2.0 Nokia9300/05.22 Profile/MIDP-2.0 Configuration/CLDC-1.1)\n" +
            "Mozilla/4.0 (compatible; MSIE 5.0; Series80/2.0 Nokia9500/4.51 Profile/MIDP-2.0 Configuration/CLDC-1.1)\n" +
            "Mozilla/5.0 (SymbianOS/9.3; Series60/3.2 NokiaE55-1/034.001; Profile/MIDP-2.1 Configuration/CLDC-1.1) AppleWebKit/525 (KHTML, like Gecko) Version/3.0 BrowserNG/7.1.5\n" +
            "Opera/9.80 (S60; SymbOS; Opera Mobi/499; U; en-GB) Presto/2.4.18 Version/10.00\n" +
            "Mozilla/5.0 (SymbianOS/9.1; U; en-us) AppleWebKit/413 (KHTML, like Gecko) Safari/413 es61i\n" +
            "Opera/9.60 (J2ME/MIDP; Opera Mini/4.2.13918/488; U; en) Presto/2.2.0\n" +
            "Mozilla/5.0 (SymbianOS/9.2; U; Series60/3.1 NokiaE63-3/100.21.110; Profile/MIDP-2.0 Configuration/CLDC-1.1 ) AppleWebKit/413 (KHTML, like Gecko) Safari/413\n" +
            "Mozilla/5.0 (SymbianOS/9.1; U; en-us) AppleWebKit/413 (KHTML, like Gecko) Safari/413\n" +
            "Mozilla/5.0 (SymbianOS/9.2; U; Series60/3.1 NokiaE90-1/07.24.0.3; Profile/MIDP-2.0 Configuration/CLDC-1.1 ) AppleWebKit/413 (KHTML, like Gecko) Safari/413 UP.Link/6.2.3.18.0\n" +
            "Mozilla/5.0 (SymbianOS/9.3; U; Series60/3.2 NokiaN79-1/32.001; Profile/MIDP-2.1 Configuration/CLDC-1.1) AppleWebKit/413 (KHTML, like Gecko) Safari/413\n" +
            "Mozilla/5.0 (SymbianOS/9.4; Series60/5.0 NokiaN97-1/20.0.019; Profile/MIDP-2.1 Configuration/CLDC-1.1) AppleWebKit/525 (KHTML, like Gecko) BrowserNG/7.1.18124\n" +
            "Mozilla/5.0 (SymbianOS/9.3; U; Series60/3.2 NokiaN85-1/31.002; Profile/MIDP-2.1 Configuration/CLDC-1.1) AppleWebKit/413 (KHTML, like Gecko) Safari/413\n" +
            "Mozilla/5.0 (X11; U; Linux armv61; en-US; rv:1.9.1b2pre) Gecko/20081015 Fennec/1.0a1\n" +
            "Mozilla/5.0 (X11; U; Linux armv7l; en-GB; rv:1.9.2a1pre) Gecko/20090928 Firefox/3.5 Maemo Browser 1.4.1.22 RX-51 N900\n" +
            "Mozilla/5.0 (X11; U; Linux armv6l; en-us) AppleWebKit/528.5+ (KHTML, like Gecko, Safari/528.5+) tear\n" +
            "Mozilla/5.0 (X11; U; Linux armv6l; en-us) AppleWebKit/528.5+ (KHTML, like Gecko, Safari/528.5+) midori\n" +
            "Links (2.1pre31; Linux 2.6.21-omap1 armv6l; x)\n" +
            "Mozilla/5.0 (X11; U; Linux armv6l; en-US; rv: 1.9.1a2pre) Gecko/20080813221937 Prism/0.9.1\n" +
            "Mozilla/5.0 (X11; U; Linux armv6l; en-US; rv:1.9a6pre) Gecko/20070810 Firefox/3.0a1 Tablet browser 0.1.16 RX-34_2007SE_4.2007.38-2\n" +
            "Opera/9.50 (J2ME/MIDP; Opera Mini/4.1.10781/298; U; en)\n" +
            "Mozilla/5.0 (SymbianOS/9.2; U; Series60/3.1 NokiaE71-1/100.07.76; Profile/MIDP-2.0 Configuration/CLDC-1.1 ) AppleWebKit/413 (KHTML, like Gecko) Safari/413\n" +
            "Opera/8.01 (J2ME/MIDP; Opera Mini/3.0.6306/1528; en; U; ssr)\n" +
            "Mozilla/4.0 (compatible; MSIE 6.0; ; Linux armv5tejl; U) Opera 8.02 [en_US] Maemo browser 0.4.31 N770/SU-18\n" +
            "NokiaN80-3/1.0552.0.7Series60/3.0Profile/MIDP-2.0Configuration/CLDC-1.1\n" +
            "Mozilla/5.0 (SymbianOS/9.1; U; en-us) AppleWebKit/413 (KHTML, like Gecko) Safari/413\n" +
            "Mozilla/5.0 (X11; U; Linux armv6l; en-US; rv:1.9a6pre) Gecko/20070807 Firefox/3.0a1 Tablet browser 0.1.16 RX-34_2007SE_4.2007.26-8\n" +
    				   "NokiaN90-1/3.0545.5.1 Series60/2.8 Profile/MIDP-2.0 Configuration/CLDC-1.1\n" +
            		   "NokiaN-Gage/1.0 SymbianOS/6.1 Series60/1.2 Profile/MIDP-1.0 Configuration/CLDC-1.0\n" +
                	    "nook browser/1.0\n" +
                	    "PalmCentro/v0001 Mozilla/4.0 (compatible; MSIE 6.0; Windows 98; PalmSource/Palm-D061; Blazer/4.5) 16;320x320\n" +
                	    "Mozilla/4.76 [en] (PalmOS; U; WebPro/3.0; Palm-Arz1)\n" +
                	    "Mozilla/5.0 (webOS/1.3; U; en-US) AppleWebKit/525.27.1 (KHTML, like Gecko) Version/1.0 Safari/525.27.1 Desktop/1.0\n" +
                        "Mozilla/5.0 (webOS/1.0; U; en-US) AppleWebKit/525.27.1 (KHTML, like Gecko) Version/1.0 Safari/525.27.1 Pre/1.0\n" +
                        "Mozilla/4.0 (compatible; MSIE 6.0; Windows CE; IEMobile 6.12) /Palm 500v/v0100 UP.Link/6.3.1.13.0\n" +
                    	    "Mozilla/4.0 (compatible; MSIE 6.0; Windows 98; PalmSource/Palm-D062; Blazer/4.5) 16;320x320\n" +
                    	    "Mozilla/4.0 (compatible; MSIE 6.0; Windows 98; PalmSource/Palm-TunX; Blazer/4.3) 16;320x448\n" +
                    	    "Mozilla/4.0 (compatible; MSIE 4.01; Windows CE; PPC; 240x320)\n" +
                    	    "Mozilla/4.0 (compatible; MSIE 6.0; Windows 98; PalmSource/hspr-H102; Blazer/4.0) 16;320x320\n" +
                    	    "Mozilla/4.0 (compatible; MSIE 6.0; Windows 95; PalmSource; Blazer 3.0) 16;160x160\n" +
                    	    "UPG1 UP/4.0 (compatible; Blazer 1.0)\n" +
                    	    "Mozilla/4.0 (compatible; MSIE 6.0; Windows 98; PalmSource/Palm-D050; Blazer/4.3) 16;320x320)\n" +
                    	    "Mozilla/4.76 [en] (PalmOS; U; WebPro/3.0; Palm-Arz1)\n" +
                    	    "Mozilla/4.76 (compatible; MSIE 6.0; U; Windows 95; PalmSource; PalmOS; WebPro; Tungsten Proxyless 1.1 320x320x16)\n" +
                    	    "Mozilla/4.0 (compatible;MSIE 6.0;Windows95;PalmSource) Netfront/3.0;8;320x320\n" +
                    	    "Mozilla/4.0 (compatible;MSIE 6.0;Windows95;PalmSource) Netfront/3.0\n" +
                    	    "MobileExplorer/3.00 (Mozilla/1.22; compatible; MMEF300; Amstrad; Gamma)\n" +
                    	    "Mozilla/4.0 (compatible; MSIE 4.01; Windows CE; PPC; 240x320)\n" +
                    	    "Mozilla/2.0 (compatible ; MSIE 3.02; Windows CE; PPC; 240x320)\n" +
                    	    "Mozilla/4.0(compatible; MSIE 4.01; Windows CE; PPC; 240x320)\n" +
                    	    "Mozilla/4.0(compatible; MSIE 4.01; Windows CE; PPC; 240x320)\n" +
                    	    "Mozilla/4.0 (compatible; MSIE 4.01; Windows CE; PPC; 240x320)\n" +
                    	    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0; RegKing; 240x320)\n" +
                    	    "Mozilla/5.0 (Linux; U; Android 2.2; en-ca; SGH-T959D Build/FROYO) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1\n" +
                    	    "Mozilla/4.0 (BREW 3.1.5; U; en-us; Samsung; PLS_M330; POLARIS/6.1/WAP) MMP/2.0 Configuration/CLDC-1.1\n" +
                    	    "Mozilla/5.0 (Linux; U; Android 2.2; en-gb; GT-P1000 Build/FROYO) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1\n" +
                    	    "Mozilla/5.0 (Linux; U; Android 2.0.1; en-us; Droid Build/ESD56) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17\n" +
                    	    "Samsung-SPHM800 AU-MIC-M800/2.0 MMP/2.0 Profile/MIDP-2.0 Configuration/CLDC-1.1 UNTRUSTED/1.0\n" +
                    	    "SAMSUNG-SGH-A867/A867UCHJ3 SHP/VPP/R5 NetFront/35 SMM-MMS/1.2.0 profile/MIDP-2.0 configuration/CLDC-1.1 UP.Link/6.3.0.0.0\n" +
                    	    "samsung sgh-e900 /netfront 3.2\n" +
                    	    "TELECA-/2.0 (BREW 3.1.5; U; EN-US;SAMSUNG; SPH-M800; Teleca/Q05A/INT) MMP/2.0 Profile/MIDP-2.1 Configuration/CLDC-1.1\n" +
                    	    "Mozilla/4.1 (U; BREW 3.1.5; en-US; Teleca/Q05A/INT)\n" +
                    	    "SAMSUNG-SGH-A737/UCGI3 SHP/VPP/R5 NetFront/3.4 SMM-MMS/1.2.0 profile/MIDP-2.0 configuration/CLDC-1.1 UP.Link/6.3.0.0.0\n" +
                    	    "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.8.0.7) Gecko/20060909 Firefox/1.5.0.7 MG(Novarra-Vision/6.9)\n" +
                    	    "SCH-A950+UP.Browser/6.2.3.2+(GUI)+MMP/2.0\n" +
                    	    "SAMSUNG-SGH-D900/1.0 Profile/MIDP-2.0 Configuration/CLDC-1.1 UP.Browser/6.2.3.3.c.1.101 (GUI) MMP/2.0\n" +
                    	    "SEC-SGHE600 UP.Link/6.3.1.12.0\n" +
                    	    "SEC-SGH600\n" +
                    	    "SEC-SGHD410\n" +
                    	    "Mozilla/4.0 (compatible; MSIE 6.0; j2me) ReqwirelessWeb/3.5\n" +
                    	    "AU-MIC/1.1.4.0 20722 MMP/2.0\n" +
                    	    "Mozilla/4.0 (BREW 3.1.5; U; en-us; Sanyo; NetFront/3.5.1/AMB) Boost SCP6760\n" +
                    	    "Opera/9.50 (J2ME/MIDP; Opera Mini/4.0.10031/230; U; en)\n" +
                    	    " UP.Browser/6.1.0.6.1.d.1 (GUI) MMP/1.0\n" +
                    	    "Mozilla/4.0 (compatible; MSIE 5.0; Linux 2.4.18-rmk7-pxa3-embedix armv5tel; 480x640) Opera 6.0 [en]\n" +
                    	    "SIE-S65/12 UP.Browser/7.0.0.1.c3 (GUI) MMP/2.0 Profile/MIDP-2.0 Configuration/CLDC-1.1 UP.Link/5.1.2.16\n" +
                    	    "SIE-ME45/05 UP.Browser/5.0.1.1.102 (GUI)\n" +
                    	    "SIE-S55/16 UP.Browser/6.1.0.5.c.4 (GUI) MMP/1.0 UP.Link/5.1.2.10\n" +
                    	    "ReqwirelessWeb/3.2 S55\n" +
                    	    "Opera/9.80 (J2ME/MIDP; Opera Mini/6.0.24093/24.741; U; en) Presto/2.5.25 Version/10.54\n" +
                    	    "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; E10i Build/2.0.2.A.0.24) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17	\n" +
                    	    "Opera/9.80 (J2ME/MIDP; Opera Mini/5.1.22296/22.414; U; en) Presto/2.5.25 Version/10.54\n" +
                    	    "SonyEricssonG700/R100 Mozilla/4.0 (compatible; MSIE 6.0; Symbian OS; 958) Opera 8.65 [ru]\n" +
                    	    "SonyEricssonW595/R3EA Browser/NetFront/3.4 Profile/MIDP-2.1 Configuration/CLDC-1.1 JavaPlatform/JP-8.3.3\n" +
                    	    "SonyEricssonK800i/R8BF Browser/NetFront/3.3 Profile/MIDP-2.0 Configuration/CLDC-1.1\n" +
                    	    "Opera/9.80 (J2ME/MIDP; Opera Mini/5.0.16823/1428; U; en) Presto/2.2.0\n" +
                    	    "Opera/9.60 (J2ME/MIDP; Opera Mini/4.2.13337/504; U; en) Presto/2.2.0\n" +
                    	    "SonyEricssonK610i/R1CB Browser/NetFront/3.3 Profile/MIDP-2.0 Configuration/CLDC-1.1\n" +
                    	    "Opera/8.01 (J2ME/MIDP; Opera Mini/1.0.1479/HiFi; SonyEricsson P900; no; U; ssr)\n" +
                    	    " P900; no; U; ssr)\n" +
                    	    "SonyEricssonP1i/R100 Mozilla 4.0 (compatibile; MSIE 6.0; Symbian OS;768) Opera 8.65 [hr]\n" +
                    	    "SonyEricssonT200/R101\n" +
                    	    "Mozilla/4.1 (compatible; MSIE5.0; Symbian OS); Opera 6.02 [de]\n" +
                    	    "Mozilla/5.0 (PLAYSTATION 3; 1.00)\n" +
                    	    "Mozilla/4.0 (PSP (PlayStation Portable); 2.00)\n" +
                    	    "Mozilla/4.0 (compatible; MSIE 6.0; Windows CE; IEMobile 7.6) (compatible; MSIE 6.0; Windows CE; IEMobile 7.11) Sprint:PPC6800\n" +
                    	    "Mozilla/4.0 (compatible; MSIE 4.01; Windows CE; Sprint:PPC-6700; PPC; 240x320)\n" +
                    	    "Mozilla/4.0 (compatible; MSIE 5.5; Windows CE; PPC; 240x320)\n" +
                    	    "Mozilla/5.0 (X11; U; Linux armv6l; en-us) AppleWebKit/528.5+ (KHTML, like Gecko, Safari/528.5+) tear\n" +
                    	    "NOKIAN95/UCWEB7.0.2.37/28/800\n" +
                    	    "Vodafone/1.0/HTC_prophet/2.15.3.113/Mozilla/4.0 (compatible; MSIE 4.01; Windows CE; PPC; 240x320)\n" +
                    	    "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; BASE lutea Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17\n" +
                    	    "Mozilla/4.76 [en] (PalmOS; U; WebPro/3.0.1a; Palm-Cct1)\n" +
                    	    "Mozilla/2.0 (compatible; MSIE 3.02; Windows CE; 240x320)\n" +
                    	    "Mozilla/2.0 (compatible; MSIE 3.02; Windows CE; PPC; 240x320)\n" +
                    	    "Mozilla/4.0 (compatible; MSIE 4.01; Windows CE; PPC; 240x320)\n" +
                    	    "Mozilla/4.0 (compatible; MSIE 4.01; Windows CE; MSN Companion 2.0; 800x600; Compaq)\n" +
                    	    "Mozilla/4.0 (compatible;MSIE 6.0;Windows95;PalmSource) Netfront/3.0;8;320x320\n" +
                    	    "Mozilla/1.22 (compatible; MSIE 5.01; PalmOS 3.0) EudoraWeb 2.1\n" +
                    	    "Mozilla/4.74 [en] (X11; I; ProxiNet)\n" +
                    	    "Mozilla/2.0 (compatible; Elaine/3.0)\n" +
                            "Mozilla/2.0 (compatible; MSIE 3.02; Windows CE; 240x320)";
            
            
            // Splitting on "\n" alone matters for detect: a token never contains a newline, so
            // ".*" can span it completely, while the joined string as a whole would never match.
            // The tokenizer skips empty tokens, so a stray blank line would not be tested. The
            // last entry is still returned even though no newline follows it. Leading spaces and
            // tabs stay in each token, because only the newline is a delimiter.
            StringTokenizer st = new StringTokenizer(agents, "\n");
            // Counts accepted agents only. Rejected ones are printed but not counted, so the final
            // total is not the number of samples tested.
            int trueCount = 0;
            while(st.hasMoreTokens()) {
                String ua = st.nextToken();
                // Each token goes to detect unchanged; the lowercasing happens inside detect, so
                // the printed agent below keeps its original case.
                boolean b = detect(ua);
                if(b) {
                    trueCount++;
                }
                // Prints lines such as "true: Mozilla/4.0 (PSP (PlayStation Portable); 2.00)", so
                // the rejected agents can be picked out of the output by their leading "false".
                System.out.println(b + ": " + ua);
            }
            // The total equals the number of "true" lines printed above, because the counter is
            // raised exactly when a "true" line is produced.
            System.out.println("total passed: " + trueCount);
            
            // A separate check of String.replaceAll on a script-like snippet; it does not use
            // detect.
            String s2 = "call js();return false;";
            // replaceAll reads its first argument as a regular expression, so the parentheses must
            // be escaped to match a literal "()". Unescaped, "()" would be an empty group that
            // matches the empty string at every position. The replacement "(true)" contains no "$"
            // or backslash, so it is inserted as written, and this prints "call js(true);return
            // false;".
            System.out.println(s2.replaceAll("\\(\\)", "(true)"));
    }
}
