/*
 * Stand-in for the face SDK's cloud service (com.android.snetjob): the listener a request
 * answers on.
 */
package com.android.snetjob;

public interface IJobListener {
	void onResponse(JobResponse response);
}
