package com.cashfree.pg.core.api;

/** Stand-in for the Cashfree SDK's CFTheme: colours of the checkout screen (kept, not drawn). */
public class CFTheme {
    public static class CFThemeBuilder {
        public CFThemeBuilder setNavigationBarBackgroundColor(String color) {
            return this;
        }

        public CFThemeBuilder setNavigationBarTextColor(String color) {
            return this;
        }

        public CFThemeBuilder setButtonBackgroundColor(String color) {
            return this;
        }

        public CFThemeBuilder setButtonTextColor(String color) {
            return this;
        }

        public CFThemeBuilder setPrimaryTextColor(String color) {
            return this;
        }

        public CFThemeBuilder setSecondaryTextColor(String color) {
            return this;
        }

        public CFTheme build() {
            return new CFTheme();
        }
    }
}
