// Stand-in for the Facebook SDK: a link to share, with title, description and image.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
    private final Uri contentUrl, imageUrl;
    private final String title, description;

    private ShareLinkContent(Builder b) {
        contentUrl = b.contentUrl;
        imageUrl = b.imageUrl;
        title = b.title;
        description = b.description;
    }

    @Override
    public String toString() {
        return "url=" + contentUrl + " title=" + title + " description=" + description + " image=" + imageUrl;
    }

    /**
     * Only four fields exist here; the SDK's builder also takes a quote, a hashtag, and people and
     * place ids.
     */
    public static class Builder {
        private Uri contentUrl, imageUrl;
        private String title, description;

        public Builder setContentUrl(Uri uri) { contentUrl = uri; return this; }
        public Builder setContentTitle(String s) { title = s; return this; }
        public Builder setContentDescription(String s) { description = s; return this; }
        public Builder setImageUrl(Uri uri) { imageUrl = uri; return this; }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
