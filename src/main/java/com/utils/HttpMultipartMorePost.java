/*
 * Uploads up to four image files named by an ImageItem list as one multipart HTTP POST on a
 * background thread, then reports the outcome to a Handler. doInBackground builds a
 * CustomMultipartEntity whose listener turns bytes transferred into a percentage, sends it, and
 * returns the response body, or null on any exception. onPostExecute then sends message 7 carrying
 * a parsed Result when the body contains "message", and message 8 otherwise. resolveResult is
 * static and parses a code/message JSON reply into a Result.
 */
package com.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Description: 上传多张图片
 */
public class HttpMultipartMorePost extends AsyncTask<String, Integer, String> {

    private String uploadUrl;
    /**
     * Set from the entity's content length only once every part has been added; the progress
     * listener divides by it.
     */
    private long totalSize;
    private ArrayList<ImageItem> filePath_list;
    private Handler handler;

    public HttpMultipartMorePost(ArrayList<ImageItem> filePath_list, String uploadUrl, Handler handler) {
        this.filePath_list = filePath_list;
        this.uploadUrl = uploadUrl;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... params) {
        String serverResponse = null;
        HttpClient httpClient = new DefaultHttpClient();
        HttpContext httpContext = new BasicHttpContext();
        HttpPost httpPost = new HttpPost(uploadUrl);
        try {
            CustomMultipartEntity multipartContent = new CustomMultipartEntity(
                    new CustomMultipartEntity.ProgressListener() {
                        @Override
                        public void transferred(long num) {
                            // Percentage of bytes sent: 512 of 2048 gives 25. It is capped at 99,
                            // so this listener never publishes 100.
                            int numh = (int) ((float) num / totalSize * 100);
                            if (numh >= 100) {
                                numh = 99;
                            }
                            publishProgress(numh);
                        }
                    });

            // Part names follow position. The first image goes to memo2, the second to memo3, and
            // the third and fourth both go under file. A list of zero or more than four items adds
            // no parts.
            if (filePath_list.size() == 1) {
                multipartContent.addPart("memo2", new FileBody((new File(
                        filePath_list.get(0).imagePath))));
            } else if (filePath_list.size() == 2) {
                multipartContent.addPart("memo2", new FileBody((new File(
                        filePath_list.get(0).imagePath))));
                multipartContent.addPart("memo3", new FileBody((new File(
                        filePath_list.get(1).imagePath))));
            } else if (filePath_list.size() == 3) {
                multipartContent.addPart("memo2", new FileBody((new File(
                        filePath_list.get(0).imagePath))));
                multipartContent.addPart("memo3", new FileBody((new File(
                        filePath_list.get(1).imagePath))));
                multipartContent.addPart("file", new FileBody((new File(
                        filePath_list.get(2).imagePath))));
            } else if (filePath_list.size() == 4) {
                multipartContent.addPart("memo2", new FileBody((new File(
                        filePath_list.get(0).imagePath))));
                multipartContent.addPart("memo3", new FileBody((new File(
                        filePath_list.get(1).imagePath))));
                multipartContent.addPart("file", new FileBody((new File(
                        filePath_list.get(2).imagePath))));
                multipartContent.addPart("file", new FileBody((new File(
                        filePath_list.get(3).imagePath))));
            }
            // Measured after all parts are added, so it covers every file, and before execute
            // sends the body.
            totalSize = multipartContent.getContentLength();
            // Send it
            httpPost.setEntity(multipartContent);
            HttpResponse response = httpClient.execute(httpPost, httpContext);
            // The body is read as a string. Any exception above leaves serverResponse null, which
            // onPostExecute reports as message 8.
            serverResponse = EntityUtils.toString(response.getEntity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return serverResponse;

    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
    }

    /**
     * Copies the code and message fields into a Result and keeps the whole JSON text as its data.
     * Returns null if the text does not parse or lacks either field.
     */
    public static Result resolveResult(String jsonString) {
        Result result;
        try {
            result = new Result();
            JSONObject object = new JSONObject(jsonString);

            String code = object.getString("code");
            String msg = object.getString("message");
            result.setCode(code);
            result.setMessage(msg);
            result.setData(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (!TextUtils.isEmpty(result)) {
            // This is only a substring test. A body that contains "message" but fails to parse
            // still sends 7, with a null obj.
            if (result.contains("message")) {
                Message msg = new Message();
                msg.what = 7;
                msg.obj = resolveResult(result);
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 8;
                handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = 8;
            handler.sendMessage(msg);
        }

    }

    @Override
    protected void onCancelled() {
    }
}
