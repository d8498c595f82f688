/*
 * Describes one specification by an int id, a name and a list of Integer ids.
 */
package com.calsabex.client.entity;

import java.io.Serializable;
import java.util.List;

public class SpecificationVosBean implements Serializable{

        private int id;
        private String specificationName;
        /**
         * composeIds stays null until it is set, and the getter hands back the same list, so edits
         * made through it change this object. A null element throws when it is unboxed to int.
         */
        private List<Integer> composeIds;

        public List<Integer> getComposeIds() {
            return composeIds;
        }

        public int getId() {
            return id;
        }

        public String getSpecificationName() {
            return specificationName;
        }

        public void setComposeIds(List<Integer> composeIds) {
            this.composeIds = composeIds;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSpecificationName(String specificationName) {
            this.specificationName = specificationName;
        }
    }
