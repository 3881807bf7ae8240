/*
 * Builds the JSON filter body for a REST call from parallel lists that the nested builder fills.
 * Each extendFilter call appends one format string together with its field, its second field and
 * its value at the same index, and records a fixed marker string wherever a field was not given.
 * filter() walks these lists in order and formats each entry. It joins the entries with commas,
 * adds a default Limit of 250 unless one is already supplied, and closes the object, adding an
 * optional expand array.
 */
package com.brivimex.inspector3.data.api.model;

import java.util.ArrayList;
import java.util.List;

public class Filter {
    /**
     * filterField, filterField2, filterValue and extendedFilter are read together at index i, so
     * all four must keep the same length.
     */
    private final List<String> filterField;
    private final List<String> filterField2;
    private final List<String> filterValue;
    private final List<String> extendedFilter;
    private final List<String> expandClasses;
    private final List<String> searchItem;

    private Filter(List<String> filterField, List<String> filterField2, List<String> filterValue,
                   List<String> extendedFilter, List<String> expandClasses, List<String> searchItem){
        this.filterField = filterField;
        this.filterField2 = filterField2;
        this.filterValue = filterValue;
        this.extendedFilter = extendedFilter;
        this.expandClasses = expandClasses;
        this.searchItem = searchItem;
    }

    /**
     * Creates the filter for the rest call.
     * @return The filter as a JSON string
     */
    public String filter(){
        String myfilter = "{\"filter\":{";

        boolean firstItem = true;
        // Search items are written as quoted strings joined by commas after "search":, and a
        // further comma follows only if extended entries come next.
        if(!searchItem.isEmpty()){
            myfilter += "\"search\":";
            for (int i =0; i < searchItem.size(); i++) {
                if(firstItem) {
                    firstItem = false;
                }
                else{
                    myfilter += ",";
                }
                myfilter += "\"" + searchItem.get(i) + "\"";
            }
            if(!extendedFilter.isEmpty()){
                myfilter += ",";
            }
        }

        // The format arguments depend on which fields hold the marker: a marker in the first field
        // gives value only; a real second field gives field, field2 and value; otherwise field and
        // value are used. String.format ignores surplus arguments but throws when %s outnumbers
        // them.
        for (int i =0; i < extendedFilter.size(); i++) {
            if(filterField.get(i).equals("AdSa123Dsg@'\"*/4Efd65Sae&é@")) {
                myfilter += String.format(extendedFilter.get(i), filterValue.get(i));
           }
           else if (!filterField2.get(i).equals("AdSa123Dsg@'\"*/4Efd65Sae&é@")) {
               myfilter += String.format(extendedFilter.get(i), filterField.get(i), filterField2.get(i), filterValue.get(i));
           }
           else{
               myfilter += String.format(extendedFilter.get(i), filterField.get(i), filterValue.get(i));
            }
            // Entries are separated by commas, except before the generate_pdf entry, because its
            // format string starts with its own "},".
            if(i != extendedFilter.size() -1) {
                if (!extendedFilter.get(i + 1).equals("},\"generate_pdf\":\"%s\"}")) {
                    myfilter += ",";
                }
            }
        }
        // Add the limit
        if(!(contains(extendedFilter, "\"Limit\":\"%s\"")) && !(contains(extendedFilter, "},\"generate_pdf\":\"%s\"}"))){
            String limit = String.format((extendedFilter.size() > 0) ? ",\"Limit\":\"%s\"" : "\"Limit\":\"%s\"", "250");
            myfilter = myfilter + limit;
        }
        // If the last entry is the generate_pdf one, its format string already closes both
        // objects, so the closing braces and the expand array are skipped here.
        if(extendedFilter.size() == 0 || !extendedFilter.get(extendedFilter.size() - 1).equals("},\"generate_pdf\":\"%s\"}")) {
            myfilter += "}";            //close filter
            firstItem = true;
            if (!expandClasses.isEmpty()) {
                myfilter += ",\"expand\":[";

                for (int i = 0; i < expandClasses.size(); i++) {
                    if (firstItem) {
                        firstItem = false;
                    } else {
                        myfilter += ",";
                    }
                    myfilter += "\"" + expandClasses.get(i) + "\"";
                }
                myfilter += "]";
            }
            myfilter += "}";        //close filter + expandClasses
        }
        return myfilter;
    }

    /**
     * Check to see if given String can be found in list
     * @param list The list to be checked
     * @param name The String that needs to be found
     * @return True if the String is found in the list else False
     */
    private boolean contains(List<String> list, String name) {
        // Only whole entries that are exactly equal count; a Limit text inside a longer format
        // string does not stop the default limit.
        return list.stream().anyMatch(s -> s.equals(name));
    }

    /**
     * build() hands over these same list objects without copying them, so any builder call made
     * after build() changes what the built Filter produces.
     */
    public static class FilterBuilder{
        private List<String> filterField;
        private List<String> filterField2;
        private List<String> filterValue;
        private List<String> extendedFilter;
        private List<String> expandClasses;
        private List<String> searchItem;

        public FilterBuilder(){
            filterField = new ArrayList<>();
            filterField2 = new ArrayList<>();
            filterValue = new ArrayList<>();
            extendedFilter = new ArrayList<>();
            expandClasses = new ArrayList<>();
            searchItem = new ArrayList<>();
        }
        /**
         * Stores the marker as the second field, so filter() formats this entry with field and
         * value.
         */
        public FilterBuilder extendFilter(String filter, String field, String value){
            extendedFilter.add(filter);
            filterField.add(field);
            filterField2.add("AdSa123Dsg@'\"*/4Efd65Sae&é@");
            filterValue.add(value);
            return this;
        }
        /**
         * Stores both fields, so filter() formats this entry with field, field2 and value, in that
         * order.
         */
        public FilterBuilder extendFilter(String filter, String field, String field2, String value) {
            extendedFilter.add(filter);
            filterField.add(field);
            filterField2.add(field2);
            filterValue.add(value);
            return this;
        }
        /**
         * Stores the marker in both field lists, so filter() formats this entry with the value
         * alone.
         */
        public FilterBuilder extendFilter(String filter, String value){
            extendedFilter.add(filter);
            filterField.add("AdSa123Dsg@'\"*/4Efd65Sae&é@");
            filterField2.add("AdSa123Dsg@'\"*/4Efd65Sae&é@");
            filterValue.add(value);
            return this;
        }
        /**
         * Each class name is quoted into the expand array, in the order added.
         */
        public FilterBuilder expandClass(String expand){
            expandClasses.add(expand);
            return this;
        }
        public Filter build(){
            return new Filter(filterField, filterField2, filterValue, extendedFilter, expandClasses, searchItem);
        }
    }
}
