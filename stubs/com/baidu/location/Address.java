// Stand-in for the Baidu location SDK (not available here): the address of a reading.
package com.baidu.location;

public class Address {
    final String province, city, district;

    Address(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public static class Builder {
        private String city;

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Address build() {
            return new Address(null, city, null);
        }
    }
}
