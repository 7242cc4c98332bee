/*
 * One share target as the page describes it: the WeChat scene ("wxSession", "wxTimeline"), the
 * media type ("text", "image", "web", "miniProgram") and what to share.
 */
package com.raldadex.library_share.model;

public class ShareInfo {
    private String scene;
    private String mediaType;
    private ShareContent content;

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public ShareContent getContent() {
        return content;
    }

    public void setContent(ShareContent content) {
        this.content = content;
    }
}
