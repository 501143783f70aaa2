/*
 * Models a document outline: a title and subtitle over a tree of chapters, where each chapter may
 * hold child chapters in chapterContents. Chapters compare by value across every field, including
 * their children, while the outline itself only offers a descriptive toString.
 */
package com.priratra.globallibs.entity;

import java.util.List;
import java.util.Objects;

public class XFOutlineEntity {
    private Long id;
    public String title;
    public String subTitle;
    public List<Chapter> chapters;
    private String fileUrl = "";
    Integer fileType = 0;
    private String end = "";
    private String fileId;

    @Override
    public String toString() {
        // Chapters are printed through the list's toString, which uses Object's default form
        // because Chapter has no toString.
        return "XFOutlineEntity{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", chapters=" + chapters +
                ", fileUrl='" + fileUrl + '\'' +
                ", fileType=" + fileType +
                ", end='" + end + '\'' +
                ", fileId='" + fileId + '\'' +
                '}';
    }
    
    public static class Chapter{
        public Long id;
        public String chapterTitle;
        String fileUrl = "";
        Integer fileType = 0;
        Boolean chartFlag = false;
        Boolean searchFlag = false;
        public List<Chapter> chapterContents = null;

        public Chapter() {

        }

        /**
         * Copies the field values but shares the same chapterContents list, so changing children
         * through the copy also changes the original.
         */
        public Chapter(Chapter copy) {
            this.id = copy.id;
            this.chapterTitle = copy.chapterTitle;
            this.fileUrl = copy.fileUrl;
            this.fileType = copy.fileType;
            this.chartFlag = copy.chartFlag;
            this.searchFlag = copy.searchFlag;
            this.chapterContents = copy.chapterContents;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Chapter chapter = (Chapter) o;
            // chapterContents is compared with List.equals, which calls equals on each child, so
            // two trees are equal only if they match at every depth.
            return Objects.equals(id, chapter.id)
                    && Objects.equals(chapterTitle, chapter.chapterTitle)
                    && Objects.equals(fileUrl, chapter.fileUrl)
                    && Objects.equals(fileType, chapter.fileType)
                    && Objects.equals(chartFlag, chapter.chartFlag)
                    && Objects.equals(searchFlag, chapter.searchFlag)
                    && Objects.equals(chapterContents, chapter.chapterContents);
        }

        @Override
        public int hashCode() {
            // Uses the same fields as equals, so equal chapters hash alike; changing a chapter
            // after it is put in a hash set changes its hash.
            return Objects.hash(id, chapterTitle, fileUrl, fileType, chartFlag, searchFlag, chapterContents);
        }
    }
}
