/*
 * Stand-in for the face SDK's cloud service (com.android.snetjob): builds the requests.
 */
package com.android.snetjob;

public class RequestBuilder {

	/**
	 * Face comparison of two images (request 2217).
	 */
	public static JobRequest api_2_2_17(byte[] image1, byte[] image2, String extra, IJobListener listener) {
		return new JobRequest(2217, listener);
	}
}
