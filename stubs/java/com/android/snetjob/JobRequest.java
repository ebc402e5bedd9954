/*
 * Stand-in for the face SDK's cloud service (com.android.snetjob): a request and the listener
 * its response goes to.
 */
package com.android.snetjob;

public class JobRequest {

	private final int requestID;
	private final IJobListener listener;

	public JobRequest(int requestID, IJobListener listener) {
		this.requestID = requestID;
		this.listener = listener;
	}

	public int getRequestID() {
		return requestID;
	}

	public IJobListener getListener() {
		return listener;
	}
}
