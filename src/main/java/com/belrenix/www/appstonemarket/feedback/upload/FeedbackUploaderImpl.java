/*
 * Sends feedback attachments and the finished form through the StoneApi singleton and reports
 * results to the AttachmentView given at construction. Both calls are asynchronous, so the view
 * hears back later from the callbacks.
 */
package com.belrenix.www.appstonemarket.feedback.upload;

import com.belrenix.www.appstonemarket.download.DownloadResultCallback;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.feedback.AttachmentDTO;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.view.AttachmentView;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackUploaderImpl implements FeedbackUploader{
    private AttachmentView view;
    public FeedbackUploaderImpl(AttachmentView view) {
        this.view = view;
    }
    @Override
    public void uploadAttachment(String path) {
        // The file at path is posted to a fixed upload endpoint, and the server's reply reaches
        // onResponse as a string.
        StoneApi.getInstance().uploadWithId("http://www.service-host.example:8099/service/app/attachment/upload.do", path, null, null, new DownloadResultCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply is a JSON envelope, and only the string under "data" is parsed
                    // again by Gson into an AttachmentDTO. If "data" is missing, getString throws
                    // and the view is never called.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String data = jsonObject.getString("data");
                    Logger.e(data);
                    AttachmentDTO dto = GsonHolder.getGson().fromJson(data,AttachmentDTO.class);
                    view.showAttachment(dto);
                } catch (JSONException e) {
                    // A reply that cannot be parsed is only printed, and the view gets neither an
                    // attachment nor an error.
                    e.printStackTrace();
                }
            }
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    @Override
    public void submitFeedback(String title, String content, List<AttachmentDTO> attachments, String contact) {
        // Attachments passed here are the DTOs that earlier uploadAttachment calls handed to the
        // view.
        StoneApi.getInstance().submitFeedBackSave(title, content, attachments, contact, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                Logger.e(response.toString());
                view.showProgress();
            }

            @Override
            public void onFailure(Object response, int error) {
                // The numeric error code is joined straight onto the response text with no
                // separator.
                Logger.e(response.toString()+error);
                view.hideProgress();
            }
        });
    }
}
