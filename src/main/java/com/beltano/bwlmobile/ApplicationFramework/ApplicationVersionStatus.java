/*
 * Possible outcomes of an application version check, including a failed check.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public enum ApplicationVersionStatus {
	currentVersionValid,
	newVersionAvailable,
	minimumVersionRequired,
	versionCheckFailed
}
