// Stand-in for Pangle's AdSlot (SDK not served): the request description built by the app.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    private final Builder b;

    private AdSlot(Builder builder) {
        b = builder;
    }

    /**
     * Only the code id and ad count can be read back here; Pangle's AdSlot also has getters for
     * the sizes and other settings the Builder stores.
     */
    public String getCodeId() {
        return b.codeId;
    }

    public int getAdCount() {
        return b.adCount;
    }

    public static final class Builder {
        private String codeId;
        private boolean supportDeepLink;
        private int imageWidth;
        private int imageHeight;
        private int adCount = 1;
        private float expressWidth;
        private float expressHeight;
        private int orientation = TTAdConstant.VERTICAL;
        private TTAdLoadType loadType = TTAdLoadType.UNKNOWN;

        public Builder setCodeId(String id) {
            codeId = id;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            supportDeepLink = support;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            imageWidth = width;
            imageHeight = height;
            return this;
        }

        public Builder setAdCount(int count) {
            adCount = count;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        public Builder setOrientation(int value) {
            orientation = value;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            loadType = type;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
