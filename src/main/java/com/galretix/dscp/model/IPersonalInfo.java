/*
 * Declares no methods, so implementing it, as CoachPersonalInfo does, adds only a shared type.
 */
package com.galretix.dscp.model;

public interface IPersonalInfo {

}
