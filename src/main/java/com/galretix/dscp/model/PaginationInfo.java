package com.galretix.dscp.model;

import java.io.Serializable;

/**
 * 分页信息，CoachEvaluateRequestInfo 携带的分页参数
 */
public class PaginationInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
