// Stand-in for the lljjcoder city picker library (not served by the registry): how deep the picker goes.
package com.lljjcoder.style.cityjd;

public class JDCityConfig {
    public enum ShowType { PRO, PRO_CITY, PRO_CITY_DIS }

    private ShowType showType;

    private JDCityConfig(Builder builder) {
        showType = builder.showType;
    }

    public ShowType getShowType() { return showType; }

    public void setShowType(ShowType showType) { this.showType = showType; }

    public static class Builder {
        private ShowType showType = ShowType.PRO_CITY_DIS;

        public Builder setJDCityShowType(ShowType showType) {
            this.showType = showType;
            return this;
        }

        public JDCityConfig build() {
            return new JDCityConfig(this);
        }
    }
}
