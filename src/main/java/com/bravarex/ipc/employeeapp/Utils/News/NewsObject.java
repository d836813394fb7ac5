package com.bravarex.ipc.employeeapp.Utils.News;

import java.util.List;

/**
 * The news feed reply: message lists the news items in the order the feed sends them. It is
 * null when the reply had no message.
 */
public class NewsObject {
    private List<NewsModel> message;

    public List<NewsModel> getMessage() {
        return message;
    }
}
