/*
 * Wraps a handout listing parsed from JSON, where the handouts sit under an _embedded object and
 * each file's links sit under _links. The outer class guards against a missing _embedded block.
 * Each Handout finds its file link and key by walking the private Links and LinkHref holders.
 */
package com.mivilin.gotowebinar.networking.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HandoutResponse {

    @SerializedName("_embedded")
    private HandoutEmbeddedResponse handoutEmbeddedResponse;

    /**
     * Because && binds before ||, this is true when _embedded is missing, or when its list is
     * present and empty. An _embedded block with no handouts list gives false.
     */
    public boolean isEmpty() {
        return handoutEmbeddedResponse == null || handoutEmbeddedResponse.getHandouts() != null && handoutEmbeddedResponse.getHandouts().isEmpty();
    }

    public List<Handout> getHandouts() {
        // Returns a new empty list when _embedded is missing, but passes through a null list when
        // _embedded exists without handouts.
        return handoutEmbeddedResponse != null ? handoutEmbeddedResponse.getHandouts() : new ArrayList<>();
    }

    public static class Handout {
        @SerializedName("_links")
        private Links links;

        @SerializedName("accountkey")
        private String accountKey;

        @SerializedName("organizerkey")
        private String organizerKey;

        @SerializedName("status")
        private String status;

        @SerializedName("webinarkey")
        private String webinarKey;

        @SerializedName("modifiedtime")
        private String modifiedtime;

        @SerializedName("createtime")
        private String createtime;

        @SerializedName("bytes")
        private String bytes;

        @SerializedName("filename")
        private String fileName;

        @SerializedName("filetype")
        private String fileType;

        public String getFileName() {
            return fileName;
        }

        public String getFileType() {
            return fileType;
        }

        public String getBytes() {
            return bytes;
        }

        /**
         * Expects the JSON to carry _links with a file entry; if either is absent, this
         * dereference throws NullPointerException.
         */
        public String getFileLink() {
            return links.file.href;
        }

        public String getFileKey() {
            return links.self.href;
        }
    }

    public static class HandoutEmbeddedResponse {
        @SerializedName("handouts")
        private List<Handout> handouts;

        public List<Handout> getHandouts() {
            return handouts;
        }
    }

    private static class Links {
        @SerializedName("self")
        private LinkHref self;

        @SerializedName("file")
        private LinkHref file;
    }

    private static class LinkHref {
        @SerializedName("href")
        private String href;
    }

}
