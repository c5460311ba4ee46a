/*
 * Entry point for the update check. checkUpgrade starts an UpgradeTask, which creates the HTTP
 * client, calls fetchText on a background thread to get the server's version reply, then shows a
 * dialog or toast. The task replaces the shared client field before each fetch and shuts it down
 * afterwards.
 */
package com.fx678.finace.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/***
 * 强制更新及提示更新
 */
public class UpgradeChecker {
    HttpClient httpClient;

    /**
     * When true, the "0" status (already latest) also shows a toast; otherwise that case stays
     * silent.
     */
    boolean notifyIfLatest = false;
    private HttpResponse response;

    public String fetchText(String url) {
        // Stays "" on a non-200 status or an I/O error, and that is what the caller then receives.
        String result = "";
        HttpGet get = new HttpGet(url);

        try {
            response = httpClient.execute(get);
            if (response.getStatusLine().getStatusCode() == 200) {// 请求成功
                StringBuilder builder = new StringBuilder();
                // 获取要解析的响应
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(response.getEntity()
                                .getContent()));

                // Lines are joined with no separator, so a multi-line body comes back as one line.
                String line = reader.readLine();
                while (line != null) {
                    builder.append(line);
                    line = reader.readLine();
                }

                result = builder.toString();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public void checkUpgrade(Context ctx, boolean notifyIfLatest) {

        UpgradeTask upgradeTask = new UpgradeTask(this);
        upgradeTask.execute(new Context[]{ctx, null, null});
        // execute must be called on the UI thread, so onPostExecute cannot run before this line
        // and still sees the flag that was set.
        this.notifyIfLatest = notifyIfLatest;

    }
}
