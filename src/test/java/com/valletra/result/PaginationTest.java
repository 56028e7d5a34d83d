/*
 * Checks Pagination's page arithmetic after init(pageSize, page) and then calculate(docCount).
 * pages reads the results into one array in a fixed order: page count, current, previous, next,
 * last, first and last page to display, first and last data index, and rows to acquire.
 */
package com.valletra.result;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class PaginationTest {

    private static int[] pages(Pagination p) {
        return new int[] {p.getPageCount(), p.getCurrentPage(), p.getPreviousPage(), p.getNextPage(),
                p.getLastPage(), p.getDisplayStartPage(), p.getDisplayEndPage(),
                p.dataStartIndex(), p.dataEndIndex(), p.dataAcquirement()};
    }

    private static Pagination paged(int pageSize, int page, int docCount) {
        Pagination p = new Pagination();
        p.init(pageSize, page);
        p.calculate(docCount);
        return p;
    }

    @Test
    void firstLastAndMiddlePages() {
        // 23 documents at 10 a page make 3 pages; previous stays at 1 on the first page; rows 0 to
        // 9 are shown and 10 rows are acquired.
        assertArrayEquals(new int[] {3, 1, 1, 2, 3, 1, 3, 0, 9, 10}, pages(paged(10, 1, 23)));
        // a page past the end is lowered to the last one
        assertArrayEquals(new int[] {3, 3, 2, 3, 3, 1, 3, 20, 22, 30}, pages(paged(10, 5, 23)));
        // Page 7 of 8 displays pages 5 to 8; next and last are both 8.
        assertArrayEquals(new int[] {8, 7, 6, 8, 8, 5, 8, 60, 69, 70}, pages(paged(10, 7, 80)));
    }

    @Test
    void noDocuments() {
        // With no documents the last data index is -1 and the display range runs from 1 to 0, so
        // it is empty.
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 1, 0, 0, -1, 0}, pages(paged(10, 1, 0)));
    }

    @Test
    void nonPageModeUsesPositionAndRows() {
        Pagination p = new Pagination();
        p.init(10, 1);
        p.setPageMode(false);
        p.setDataPosition(20);
        p.setDataRows(5);
        p.calculate(100);
        // Outside page mode the window comes from dataPosition and dataRows: indices 20 to 24, 25
        // rows to acquire (20 + 5), and no pages counted.
        assertArrayEquals(new int[] {100, 0, 20, 24, 25},
                new int[] {p.getDocCount(), p.getPageCount(), p.dataStartIndex(), p.dataEndIndex(), p.dataAcquirement()});
    }
}
