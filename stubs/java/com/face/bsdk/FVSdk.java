/*
 * Stand-in for the face SDK's entry point (com.face.bsdk.FVSdk), which is not available here.
 * The key given to init() is a licence: this stand-in holds no key and makes none, so it refuses
 * every request it is sent, the face comparison 2217 included.
 */
package com.face.bsdk;

import android.content.Context;

import com.android.snetjob.JobRequest;
import com.android.snetjob.JobResponse;

public class FVSdk {

	public enum FVExtract2OutputMode {
		FVOnlyMaxScore
	}

	private static final FVSdk DEFAULT = new FVSdk();

	public static FVSdk getDefault() {
		return DEFAULT;
	}

	public void init(Context context, String key) {
	}

	public String getVersion() {
		return "stand-in";
	}

	/**
	 * Answers at once on the request's listener: not a success, with the refusal's code and
	 * message.
	 */
	public void sendRequest(JobRequest request) {
		request.getListener().onResponse(new JobResponse(request.getRequestID(), false, "401",
				"授权无效,请求被拒绝", null));
	}
}
