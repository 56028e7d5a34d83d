/*
 * Stand-in for the remote search server (see SearchServer): its index building service. A
 * collection is built from COLLECTION.xml of the data folder.
 */
package searchserver;

import com.valletra.webservices.IBuilderService;
import com.valletra.webservices.WSArg;

import java.util.List;
import java.util.Map;

public class BuilderStub implements IBuilderService {

    private final SearchServer server;

    BuilderStub(SearchServer server) {
        this.server = server;
    }

    /** Builds the collection anew from its file; the stand-in has no settings, so args are not read. */
    public Boolean startCreateIndex(String collection, List<WSArg> args) {
        return server.load(collection, true);
    }

    /** Reads the collection's file again: adds its new documents and replaces changed ones by id. */
    public Boolean startUpdateIndex(String collection) {
        return server.load(collection, false);
    }

    public Boolean deleteDoc(String collection, String docId) {
        return server.collection(collection).delete(docId);
    }

    public Boolean addDoc(String collection, String doc) {
        List<Map<String, String>> docs = DocCollection.read(doc);
        server.collection(collection).update(docs);
        return !docs.isEmpty();
    }
}
