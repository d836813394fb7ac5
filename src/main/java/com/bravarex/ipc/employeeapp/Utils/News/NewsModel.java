package com.bravarex.ipc.employeeapp.Utils.News;

/**
 * One news item: its title, the link it opens, its publication date as the feed writes it (for
 * example "Mon, 06 Sep 2021 09:30:00 +0300") and its picture's url, which is empty when the item
 * has no picture.
 */
public class NewsModel {
    private String title;
    private String link;
    private String pubDate;
    private String image_url;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getImage_url() {
        return image_url;
    }
}
