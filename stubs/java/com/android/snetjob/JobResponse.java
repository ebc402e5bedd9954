/*
 * Stand-in for the face SDK's cloud service (com.android.snetjob): the answer to a request.
 */
package com.android.snetjob;

import org.json.JSONObject;

/**
 * Keeps a request's id, success flag and business code, message and data, set once.
 */
public class JobResponse {

	private final int requestID;
	private final boolean success;
	private final String businessCode;
	private final String businessMessage;
	private final JSONObject businessData;

	public JobResponse(int requestID, boolean success, String businessCode, String businessMessage,
			JSONObject businessData) {
		this.requestID = requestID;
		this.success = success;
		this.businessCode = businessCode;
		this.businessMessage = businessMessage;
		this.businessData = businessData;
	}

	public int getRequestID() {
		return requestID;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getBusinessCode() {
		return businessCode;
	}

	public String getBusinessMessage() {
		return businessMessage;
	}

	public JSONObject getBusinessData() {
		return businessData;
	}
}
