/*
 * Implementers report their kind through getProjectType, one of the two ProjectType values.
 */
package com.mibetec.entity.base;

/**
 * An item of a project collection's list: either the collection itself (the list's header) or one
 * of its projects.
 */
public interface BaseProject {

	enum ProjectType {
		Project, ProjectCollection
	}

	ProjectType getProjectType();
}
