/*
 * Stand-in for the remote search server (see SearchServer): its search service. Queries are
 * parsed by Lucene's classic QueryParser, whose syntax stands in for LQL; results are built with
 * the library's own result classes from the documents and the call's arguments.
 */
package searchserver;

import com.valletra.query.BaseSearchParameters;
import com.valletra.query.LqlSearchParameters;
import com.valletra.query.SearchParameter;
import com.valletra.query.SearchParameters;
import com.valletra.result.DocumentSummaryField;
import com.valletra.result.FacetResult;
import com.valletra.result.FacetResultItem;
import com.valletra.result.GroupViewDocuments;
import com.valletra.result.Pagination;
import com.valletra.result.SearchResult;
import com.valletra.webservices.ISearcherService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.en.EnglishAnalyzer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.MatchAllDocsQuery;
import org.apache.lucene.search.Query;

public class SearcherStub implements ISearcherService {

    private static final Analyzer ENGLISH = new EnglishAnalyzer();

    private final SearchServer server;

    SearcherStub(SearchServer server) {
        this.server = server;
    }

    private static Query parse(String field, String text) {
        try {
            return new QueryParser(field, DocCollection.ANALYZER).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad query: " + text, e);
        }
    }

    /** Keeps the documents whose field of each parameter's name holds its value or one of its values. */
    private static List<Map<String, String>> filter(List<Map<String, String>> docs, List<SearchParameter> parameters,
            List<String> docIds) {
        if (docIds != null) {
            docs.removeIf(doc -> !docIds.contains(doc.get("id")));
        }
        for (SearchParameter parameter : parameters == null ? new ArrayList<SearchParameter>() : parameters) {
            docs.removeIf(doc -> {
                String value = doc.get(parameter.getName());
                return value == null || !(value.equals(parameter.getValue())
                        || parameter.getValues() != null && parameter.getValues().contains(value));
            });
        }
        return docs;
    }

    public SearchResult search(SearchParameters parameters) {
        long start = System.currentTimeMillis();
        BooleanQuery.Builder query = new BooleanQuery.Builder();
        List<String> terms = parameters.getTerms();
        for (int i = 0; terms != null && i < terms.size(); i++) {
            query.add(parse(parameters.getTermFields().get(i), terms.get(i)), BooleanClause.Occur.MUST);
        }
        if (parameters.getTitle() != null) {
            query.add(parse("title", parameters.getTitle()), BooleanClause.Occur.MUST);
        }
        if (parameters.getBody() != null) {
            query.add(parse("body", parameters.getBody()), BooleanClause.Occur.MUST);
        }
        BooleanQuery built = query.build();
        DocCollection collection = server.collection(parameters.getCollection());
        List<Map<String, String>> docs = collection.search(built.clauses().isEmpty() ? new MatchAllDocsQuery() : built);
        SearchResult result = result(parameters, filter(docs, parameters.getParameters(), parameters.getRangeOfDocIds()), start);
        result.setQueryTitle(parameters.getTitle());
        result.setQueryBody(parameters.getBody());
        return result;
    }

    public SearchResult advancedSearch(LqlSearchParameters parameters) {
        long start = System.currentTimeMillis();
        Query query = parse("body", parameters.getLql());
        List<Map<String, String>> docs = server.collection(parameters.getCollection()).search(query);
        SearchResult result = result(parameters, filter(docs, parameters.getFacetParameters(), null), start);
        result.setExecutedLql(query.toString());
        return result;
    }

    /** Order, paging, summaries, facets and groups of all the matching documents. */
    private static SearchResult result(BaseSearchParameters parameters, List<Map<String, String>> docs, long start) {
        if (parameters.getOrder() != null) {
            String[] order = parameters.getOrder().trim().split("\\s+");
            Comparator<Map<String, String>> comparator = Comparator.comparing(doc -> doc.getOrDefault(order[0], ""));
            docs.sort(order.length > 1 && order[1].equalsIgnoreCase("desc") ? comparator.reversed() : comparator);
        }
        Pagination pagination = new Pagination();
        if (parameters.getDataPosition() != null && parameters.getDataRows() != null) {
            pagination.setPageMode(false);
            pagination.setDataPosition(parameters.getDataPosition());
            pagination.setDataRows(parameters.getDataRows());
        } else {
            pagination.init(parameters.getPageSize() == null ? 10 : parameters.getPageSize(),
                    parameters.getPageNo() == null ? 1 : parameters.getPageNo());
        }
        pagination.calculate(docs.size());
        SearchResult result = new SearchResult();
        result.setPagination(pagination);
        if (!Boolean.TRUE.equals(parameters.getCountOnly())) {
            int from = Math.min(pagination.dataStartIndex(), docs.size());
            List<Map<String, String>> page = docs.subList(from, Math.max(from, Math.min(pagination.dataEndIndex() + 1, docs.size())));
            list(result, page, Boolean.TRUE.equals(parameters.getHasSummary()), parameters.getBodyLengthLimit());
            if (Boolean.TRUE.equals(parameters.getHasFacet()) && parameters.getFacetFields() != null) {
                List<FacetResult> facets = new ArrayList<FacetResult>();
                for (String field : parameters.getFacetFields()) {
                    facets.add(facet(docs, field));
                }
                result.setFacetResults(facets);
            }
            if (BaseSearchParameters.VIEW_TYPE_GROUP.equals(parameters.getViewType()) && parameters.getGroupingField() != null) {
                result.setGroupViewDocuments(groups(docs, parameters.getGroupingField()));
            }
        }
        result.setPastTime(System.currentTimeMillis() - start);
        return result;
    }

    /** An item per value of the field, with its count over the documents, the largest count first. */
    private static FacetResult facet(List<Map<String, String>> docs, String field) {
        Map<String, FacetResultItem> items = new LinkedHashMap<String, FacetResultItem>();
        for (Map<String, String> doc : docs) {
            if (doc.get(field) != null) {
                items.computeIfAbsent(doc.get(field), value -> new FacetResultItem(value, 0)).plus();
            }
        }
        List<FacetResultItem> sorted = new ArrayList<FacetResultItem>(items.values());
        sorted.sort(Comparator.comparing(FacetResultItem::getCount).reversed());
        return new FacetResult(field, sorted);
    }

    /** A group per value of the field, with its count and docIDs. */
    private static List<GroupViewDocuments> groups(List<Map<String, String>> docs, String field) {
        Map<String, GroupViewDocuments> groups = new LinkedHashMap<String, GroupViewDocuments>();
        for (Map<String, String> doc : docs) {
            if (doc.get(field) != null) {
                GroupViewDocuments group = groups.computeIfAbsent(doc.get(field), label -> new GroupViewDocuments(label, label, 0));
                group.setDocCount(group.getDocCount() + 1);
                group.getGroupDocuments().add(doc.get("id"));
            }
        }
        return new ArrayList<GroupViewDocuments>(groups.values());
    }

    /** Lists the documents' ids and, when asked, a summary field per document field. */
    private static SearchResult list(SearchResult result, List<Map<String, String>> docs, boolean summary, Integer bodyLengthLimit) {
        List<String> ids = new ArrayList<String>();
        for (Map<String, String> doc : docs) {
            ids.add(doc.get("id"));
            if (!summary) {
                continue;
            }
            for (Map.Entry<String, String> field : doc.entrySet()) {
                DocumentSummaryField summaryField = new DocumentSummaryField();
                summaryField.setName(field.getKey());
                String value = field.getValue();
                boolean cut = field.getKey().equals("body") && bodyLengthLimit != null && value.length() > bodyLengthLimit;
                summaryField.setValue(cut ? value.substring(0, bodyLengthLimit) : value);
                result.addDocumentSummaryField(doc.get("id"), summaryField);
            }
        }
        result.setListViewDocuments(ids);
        return result;
    }

    public SearchResult searchByIndexDocID(String collection, List<Integer> indexDocIDs) {
        DocCollection docs = server.collection(collection);
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (Integer number : indexDocIDs) {
            Map<String, String> doc = docs.byNumber(number);
            if (doc != null) {
                found.add(doc);
            }
        }
        return list(new SearchResult(), found, true, null);
    }

    public SearchResult searchByDocID(String collection, List<String> docIDs) {
        DocCollection docs = server.collection(collection);
        List<Integer> numbers = new ArrayList<Integer>();
        for (String id : docIDs) {
            numbers.add(docs.number(id));
        }
        return searchByIndexDocID(collection, numbers);
    }

    /** idType 0 gives docIDs, 1 indexDocIDs as text. */
    public List<String> fullSearch(String collection, String lql, Integer idType) {
        DocCollection docs = server.collection(collection);
        List<String> ids = new ArrayList<String>();
        for (Map<String, String> doc : docs.search(parse("body", lql))) {
            ids.add(idType != null && idType == 1 ? String.valueOf(docs.number(doc.get("id"))) : doc.get("id"));
        }
        return ids;
    }

    public List<String> partSearch(String collection, String lql, Integer idType, Integer start, Integer rows) {
        List<String> ids = fullSearch(collection, lql, idType);
        int from = Math.min(start, ids.size());
        return new ArrayList<String>(ids.subList(from, Math.min(from + rows, ids.size())));
    }

    public Integer[] getIndexDocID(String collection, String[] docIDs) {
        DocCollection docs = server.collection(collection);
        Integer[] numbers = new Integer[docIDs.length];
        for (int i = 0; i < docIDs.length; i++) {
            numbers[i] = docs.number(docIDs[i]);
        }
        return numbers;
    }

    public List<String> textAnalyze(String collection, String text) {
        return tokens(DocCollection.ANALYZER, text);
    }

    /** Base forms by Lucene's English stemming; the stand-in has one analysis, so analyzeType has no effect. */
    public List<String> textAnalyze2(String collection, String text, int analyzeType) {
        return tokens(ENGLISH, text);
    }

    private static List<String> tokens(Analyzer analyzer, String text) {
        List<String> tokens = new ArrayList<String>();
        try (TokenStream stream = analyzer.tokenStream("body", text)) {
            CharTermAttribute term = stream.addAttribute(CharTermAttribute.class);
            stream.reset();
            while (stream.incrementToken()) {
                tokens.add(term.toString());
            }
            stream.end();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return tokens;
    }
}
