/*
 * Handles the reply to the grades request that TriviaView sends once a quiz is submitted. A
 * successful reply has its data.grades object parsed and stored in the view's settings. Either
 * way, the leaderboard step is posted to the UI thread.
 */
package com.quadavan.activity.trivia.views;

import android.app.Activity;
import android.content.Context;

import com.quadavan.activity.trivia.pojos.TriviaGrades;
import com.quadavan.apirequests.TriviaActivityJson;
import com.quadavan.networking.ResponseCallback;

import org.json.JSONObject;

class GradesCallback implements ResponseCallback
{
    /**
     * Package-private so OnGradesSuccess and OnGradesFailure can reach the view and context.
     */
    final TriviaView triviaView;
    final Context context;

    GradesCallback(TriviaView view, Context context)
    {
        this.triviaView = view;
        this.context = context;
    }

    @Override
    public void onResponse(int requestType, String apiName, int errorCode, Object message, String access) {
        // Only error code 0 counts as success; any other code skips parsing.
        if (errorCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(message.toString()).getJSONObject("data").getJSONObject("grades");
                TriviaGrades grades = new TriviaActivityJson().parseGrades(jsonObject);
                triviaView.triviaData.setGrades(grades);
            } catch (Exception e) {
                // grades stay unchanged when the payload can't be parsed
            }
            // The context must be an Activity for this cast, so that showLeaderboard runs on the
            // UI thread whichever thread delivers the response.
            Activity activity = (Activity) context;
            activity.runOnUiThread(new OnGradesSuccess(this));
        } else {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new OnGradesFailure(this));
        }
    }
}
