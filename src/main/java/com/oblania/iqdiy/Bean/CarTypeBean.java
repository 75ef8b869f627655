/*
 * Models a car catalogue as a tree: a list of car entries, each pairing one brand (name and image
 * URL) with a list of system-type entries. Each system-type entry carries a series name, a list of
 * plain name strings and a list of name/id property pairs. Callers walk it top-down from getCar
 * through getCarSysTypes to the leaf beans, and every level implements Serializable so the whole
 * tree serializes together. The entry type also extends SortModel, so each entry can be passed
 * wherever a SortModel is expected.
 */
package com.oblania.iqdiy.Bean;

import com.oblania.iqdiy.view.sort.SortModel;
import java.io.Serializable;
import java.util.List;

public class CarTypeBean implements Serializable {
    private List<CarBean> car;

    public List<CarBean> getCar() {
        return car;
    }

    public void setCar(List<CarBean> car) {
        this.car = car;
    }

    /**
     * Inherits every member of SortModel besides the two fields below; Java serialization writes
     * that inherited state only if SortModel is itself Serializable.
     */
    public static class CarBean extends SortModel implements Serializable {
        private CarBrandBean carBrand;
        private List<CarSysTypesBean> carSysTypes;

        public CarBrandBean getCarBrand() {
            return carBrand;
        }

        public void setCarBrand(CarBrandBean carBrand) {
            this.carBrand = carBrand;
        }

        public List<CarSysTypesBean> getCarSysTypes() {
            return carSysTypes;
        }

        public void setCarSysTypes(List<CarSysTypesBean> carSysTypes) {
            this.carSysTypes = carSysTypes;
        }

        public static class CarBrandBean implements Serializable {
            private String brandName;
            private String imageUrl;

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }

        public static class CarSysTypesBean implements Serializable {
            /**
             * carName holds names as bare strings, while carProperty holds CarProperTy objects
             * that each pair a carName with an id; nothing here keeps the two lists the same
             * length or in the same order.
             */
            private List<String> carName;
            private List<CarProperTy> carProperty;
            private CarSeriesBean carSeries;

            public List<String> getCarName() {
                return carName;
            }

            public void setCarName(List<String> carName) {
                this.carName = carName;
            }

            public List<CarProperTy> getCarProperty() {
                return carProperty;
            }

            public void setCarProperty(List<CarProperTy> carProperty) {
                this.carProperty = carProperty;
            }

            public CarSeriesBean getCarSeries() {
                return carSeries;
            }

            public void setCarSeries(CarSeriesBean carSeries) {
                this.carSeries = carSeries;
            }

            public static class CarSeriesBean implements Serializable {
                private String carSeriesName;

                public String getCarSeriesName() {
                    return carSeriesName;
                }

                public void setCarSeriesName(String carSeriesName) {
                    this.carSeriesName = carSeriesName;
                }
            }

            /**
             * Leaf of the tree; id is kept as a String, so any numeric comparison of ids needs
             * parsing by the caller.
             */
            public static class CarProperTy implements Serializable {
                private String carName;
                private String id;

                public String getCarName() {
                    return carName;
                }

                public void setCarName(String carName) {
                    this.carName = carName;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }
    }
}
