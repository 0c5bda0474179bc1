/*
 * Nests keyword suggestions as a SearchPageData holding a list of Datas, each giving a keyword
 * with its full pinyin and pinyin initials.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class KeywordsPageDataData {
    private SearchPageData SearchPageData;

    public SearchPageData getSearchPageData() {
        return SearchPageData;
    }

    public void setSearchPageData(SearchPageData searchPageData) {
        SearchPageData = searchPageData;
    }

    /**
     * Both nested classes are non-static, so creating one in Java code needs an enclosing
     * KeywordsPageDataData instance.
     */
    public class SearchPageData {
        private List<Datas> Datas;

        public List<Datas> getDatas() {
            return Datas;
        }

        public void setDatas(List<Datas> datas) {
            Datas = datas;
        }
    }

    /**
     * Exposes getters only; its three strings have no setters here.
     */
    public class Datas {
        private String Keyword;
        private String FullPinyin;
        private String PinyinFirstLetter;
        public String getKeyword() {
            return Keyword;
        }

        public String getFullPinyin() {
            return FullPinyin;
        }

        public String getPinyinFirstLetter() {
            return PinyinFirstLetter;
        }
    }
}
