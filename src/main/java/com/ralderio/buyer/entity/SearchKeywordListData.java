/*
 * Holds a read-only list of search entries, each an id, a keyword and a search time. No setters
 * exist, and the entry class is inner and non-static, so it is created through an outer instance.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class SearchKeywordListData {

    private List<UserSearchListData> UserSearchListData;

    public List<UserSearchListData> getUserSearchListData() {
        return UserSearchListData;
    }

    public class UserSearchListData {

        private int ID;
        private String Keyword;
        private String SearchTime;


        public int getID() {
            return ID;
        }


        public String getKeyword() {
            return Keyword;
        }


        public String getSearchTime() {
            return SearchTime;
        }

    }
}
