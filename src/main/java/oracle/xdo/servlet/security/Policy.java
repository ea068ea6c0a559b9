/*
 * Exposes the subjects and actions that make up a policy.
 */
package oracle.xdo.servlet.security;

/**
 * A policy made of subjects and actions.
 */
public interface Policy {
	public Subject[] getSubjects();

	public Action[] getActions();
}
