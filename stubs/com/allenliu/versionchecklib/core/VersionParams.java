// Stand-in for VersionCheckLib's VersionParams (core API), limited to the builder calls the app makes.
package com.allenliu.versionchecklib.core;

public class VersionParams {
    final String downloadUrl, title, updateMsg;

    private VersionParams(Builder b) {
        downloadUrl = b.downloadUrl;
        title = b.title;
        updateMsg = b.updateMsg;
    }

    public static class Builder {
        private String downloadUrl, title, updateMsg;

        /** This stand-in never asks a server for the version, so it always works in only-download mode. */
        public Builder setOnlyDownload(boolean onlyDownload) {
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUpdateMsg(String updateMsg) {
            this.updateMsg = updateMsg;
            return this;
        }

        public VersionParams build() {
            return new VersionParams(this);
        }
    }
}
