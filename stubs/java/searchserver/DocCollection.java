/*
 * Stand-in for the remote search server (see SearchServer): one collection, its documents in an
 * in-memory Lucene index. A document is a map of field name to text; "id" is its docID, and its
 * indexDocID is its number in the collection, kept when the document is replaced.
 */
package searchserver;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.cn.smart.SmartChineseAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StoredField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.store.ByteBuffersDirectory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

class DocCollection {

    static final Analyzer ANALYZER = new SmartChineseAnalyzer();
    private static final String NUMBER = "_n";

    /** Position is the indexDocID; a deleted document leaves null behind. */
    private final List<Map<String, String>> docs = new ArrayList<Map<String, String>>();
    private final Map<String, Integer> numbers = new HashMap<String, Integer>();
    private IndexSearcher searcher;

    /** Every doc element of a file: {@code <docs><doc><id>..</id><title>..</title>..</doc>..</docs>}. */
    static List<Map<String, String>> read(File file) {
        return read(new InputSource(file.toURI().toString()));
    }

    /** The doc elements of an XML text, a single {@code <doc>} included. */
    static List<Map<String, String>> read(String xml) {
        return read(new InputSource(new StringReader(xml)));
    }

    private static List<Map<String, String>> read(InputSource source) {
        try {
            NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source)
                    .getElementsByTagName("doc");
            List<Map<String, String>> result = new ArrayList<Map<String, String>>();
            for (int i = 0; i < elements.getLength(); i++) {
                Map<String, String> doc = new LinkedHashMap<String, String>();
                for (Node field = elements.item(i).getFirstChild(); field != null; field = field.getNextSibling()) {
                    if (field instanceof Element) {
                        doc.put(field.getNodeName(), field.getTextContent().trim());
                    }
                }
                result.add(doc);
            }
            return result;
        } catch (Exception e) {
            throw new IllegalArgumentException("unreadable documents: " + e.getMessage(), e);
        }
    }

    synchronized void rebuild(List<Map<String, String>> all) {
        docs.clear();
        numbers.clear();
        update(all);
    }

    /** Adds the new documents and replaces those whose id is known. */
    synchronized void update(List<Map<String, String>> changed) {
        for (Map<String, String> doc : changed) {
            Integer number = numbers.get(doc.get("id"));
            if (number == null) {
                numbers.put(doc.get("id"), docs.size());
                docs.add(doc);
            } else {
                docs.set(number, doc);
            }
        }
        reindex();
    }

    synchronized boolean delete(String id) {
        Integer number = numbers.remove(id);
        if (number == null) {
            return false;
        }
        docs.set(number, null);
        reindex();
        return true;
    }

    private void reindex() {
        ByteBuffersDirectory directory = new ByteBuffersDirectory();
        try (IndexWriter writer = new IndexWriter(directory, new IndexWriterConfig(ANALYZER))) {
            for (int n = 0; n < docs.size(); n++) {
                if (docs.get(n) != null) {
                    Document document = new Document();
                    document.add(new StoredField(NUMBER, n));
                    for (Map.Entry<String, String> field : docs.get(n).entrySet()) {
                        document.add(new TextField(field.getKey(), field.getValue(), Field.Store.NO));
                    }
                    writer.addDocument(document);
                }
            }
            writer.commit();
            searcher = new IndexSearcher(DirectoryReader.open(directory));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The matching documents, best first. */
    synchronized List<Map<String, String>> search(Query query) {
        try {
            List<Map<String, String>> result = new ArrayList<Map<String, String>>();
            for (ScoreDoc hit : searcher.search(query, Math.max(1, docs.size())).scoreDocs) {
                result.add(docs.get(searcher.storedFields().document(hit.doc).getField(NUMBER).numericValue().intValue()));
            }
            return result;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized Map<String, String> byNumber(Integer number) {
        return number == null || number < 0 || number >= docs.size() ? null : docs.get(number);
    }

    synchronized Integer number(String id) {
        return numbers.get(id);
    }

    synchronized List<Map<String, String>> all() {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>(docs);
        result.removeIf(doc -> doc == null);
        return result;
    }
}
