package com.valletra.result;

import java.io.Serializable;

/**
 * Config the data pagination when retrieve results
 * from the search engine.
 */
public class Pagination implements Serializable {

    /**
     * to initialize the pagination for the first time.
     */
    public void init(int pageSize, int currentPage) {
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }

    /**
     * To calculate the pagination parameters with the
     * total matching document count.
     *
     * @param docCount Total document count.
     */
    public void calculate(int docCount) {
        this.docCount = docCount;

        // In non-page mode only docCount is updated, and every page field keeps its earlier value.
        if (!pageMode) { // enabled a non-page mode.
            return;
        }

        // This is ceiling division: 23 documents at 10 per page give 2 + 1 = 3 pages. A pageSize
        // of 0 throws ArithmeticException. The next step lowers currentPage to pageCount but never
        // raises it, so 0 documents leave currentPage at 0.
        this.pageCount = docCount / this.pageSize
                + ((docCount % this.pageSize > 0) ? 1 : 0);

        // Current page should not greater than the total page count.
        this.currentPage = Math.min(this.currentPage, this.pageCount);

        this.veryFirstPage = 1;

        // On the first page the previous page stays at the current page.
        if (this.currentPage > 1) {
            this.previousPage = this.currentPage - 1;
        } else {
            this.previousPage = this.currentPage;
        }

        this.lastPage = this.pageCount;

        // On the last page the next page stays at the current page.
        if (this.currentPage < this.pageCount) {
            this.nextPage = this.currentPage + 1;
        } else {
            this.nextPage = this.currentPage;
        }

        // This shows up to five pages around the current one, and pages 1 to 3 show 1 to 5. With
        // current page 7 of 8 the range is 5 to 9, cut to 5 to 8. The start is not moved back when
        // the end is cut. With 0 pages the range is 1 to 0, which is empty.
        this.displayStartPage = (this.currentPage <= 3) ? 1 : this.currentPage - 2;
        this.displayEndPage = (this.currentPage <= 3) ? 5 : this.currentPage + 2;
        if (this.displayEndPage >= this.pageCount) {
            this.displayEndPage = this.pageCount;
        }
    }


    /**
     * The subscribing of the very first page.
     */
    private int veryFirstPage;

    /**
     * The subscribing of the previous page (before this page).
     */
    private int previousPage;

    /**
     * The subscribing of next page.
     */
    private int nextPage;

    /**
     * The subscribing of the last page.
     */
    private int lastPage;

    /**
     * The subscribing of the current page.
     */
    private int currentPage;

    /**
     * The total matching document count.
     */
    private int docCount;

    /**
     * Document count of one page.
     */
    private int pageSize;

    /**
     * Total page count.
     */
    private int pageCount;

    /**
     * The subscribing of the display start pages
     * around the current page.
     */
    private int displayStartPage;

    /**
     * The subscribing of the display end pages
     * around the current page.
     */
    private int displayEndPage;

    // default: page-mode
    private boolean pageMode = true;

    /**
     * The start position for data acquisition of non-page mode.
     */
    private int dataPosition;

    /**
     * How many rows of data to acquire in the non-page mode.
     */
    private int dataRows;

    public int getVeryFirstPage() {
        return veryFirstPage;
    }

    public void setVeryFirstPage(int veryFirstPage) {
        this.veryFirstPage = veryFirstPage;
    }

    public int getPreviousPage() {
        return previousPage;
    }

    public void setPreviousPage(int previousPage) {
        this.previousPage = previousPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getDocCount() {
        return docCount;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getDisplayStartPage() {
        return displayStartPage;
    }

    public void setDisplayStartPage(int displayStartPage) {
        this.displayStartPage = displayStartPage;
    }

    public int getDisplayEndPage() {
        return displayEndPage;
    }

    public void setDisplayEndPage(int displayEndPage) {
        this.displayEndPage = displayEndPage;
    }

    public boolean getPageMode() {
        return this.pageMode;
    }

    public void setPageMode(boolean pageMode) {
        this.pageMode = pageMode;
    }

    public int getDataPosition() {
        return dataPosition;
    }

    public void setDataPosition(int dataPosition) {
        this.dataPosition = dataPosition;
    }

    public int getDataRows() {
        return dataRows;
    }

    public void setDataRows(int dataRows) {
        this.dataRows = dataRows;
    }

    /**
     * Return the acquiring data count.
     */
    public int dataAcquirement() {
        // Non-page values apply only when dataPosition >= 0 and dataRows > 0. Otherwise the page
        // values are used, even when pageMode is off. For example, page 3 with size 10 gives 30,
        // and position 20 with 5 rows gives 25.
        if (!this.pageMode &&
                this.dataPosition >= 0 && this.dataRows > 0) {
            return this.dataPosition + this.dataRows;
        } else {
            return this.currentPage * this.pageSize;
        }
    }

    /**
     * Return the start index of retrieved data.
     */
    public int dataStartIndex() {
        if (!pageMode &&
                dataPosition >= 0 && dataRows > 0) {
            return dataPosition;
        } else {
            // The index is zero-based: page 3 with size 10 starts at 20. The max keeps the start
            // at 0 when currentPage is 0.
            return Math.max((this.currentPage - 1) * this.pageSize, 0);
        }
    }

    /**
     * Return the end index of retrieved data.
     */
    public int dataEndIndex() {
        if (!pageMode &&
                dataPosition >= 0 && dataRows > 0) {
            return dataPosition + dataRows - 1;
        } else {
            // The end index is inclusive and capped at the last document: page 3 with size 10 and
            // 23 documents gives min(29, 22) = 22. With 0 documents it is -1, which lies below the
            // start.
            return Math.min(this.currentPage * this.pageSize - 1,
                    this.docCount - 1);
        }
    }

}
