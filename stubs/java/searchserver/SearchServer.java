/*
 * Stand-in for the remote search server that this library is a client of; it is not part of the
 * library. It publishes the library's own ISearcherService, ISuggestService and IBuilderService
 * contracts over SOAP with CXF's Jetty transport, and holds each collection file of its data
 * folder in an in-memory Lucene index.
 */
package searchserver;

import com.valletra.webservices.IBuilderService;
import com.valletra.webservices.ISearcherService;
import com.valletra.webservices.ISuggestService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.cxf.jaxws.JaxWsServerFactoryBean;

/**
 * Starts the stand-in: {@code SearchServer [port [dataFolder]]}, port 9000 and stubs/data unless
 * given. Every COLLECTION.xml of the data folder is indexed at start.
 */
public class SearchServer {

    private final File dataDir;
    private final Map<String, DocCollection> collections = new TreeMap<String, DocCollection>();

    public SearchServer(File dataDir) {
        this.dataDir = dataDir;
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".xml"));
        if (files == null) {
            throw new IllegalArgumentException("no data folder: " + dataDir);
        }
        for (File file : files) {
            load(file.getName().substring(0, file.getName().length() - 4), true);
        }
    }

    /**
     * Publishes the three services under http://localhost:PORT/services/ and returns that address.
     */
    public String start(int port) {
        String base = "http://localhost:" + port + "/services";
        publish(ISearcherService.class, new SearcherStub(this), base + "/search");
        publish(ISuggestService.class, new SuggestStub(this), base + "/suggest");
        publish(IBuilderService.class, new BuilderStub(this), base + "/build");
        return base;
    }

    private void publish(Class<?> contract, Object implementation, String address) {
        JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
        factory.setServiceClass(contract);
        factory.setServiceBean(implementation);
        factory.setAddress(address);
        factory.create();
    }

    /**
     * Reads COLLECTION.xml of the data folder: builds the collection anew, or adds its new docs
     * and replaces changed ones. False when there is no such file.
     */
    synchronized boolean load(String name, boolean anew) {
        File file = new File(dataDir, name + ".xml");
        if (!file.isFile()) {
            return false;
        }
        List<Map<String, String>> docs = DocCollection.read(file);
        DocCollection collection = collections.computeIfAbsent(name, key -> new DocCollection());
        if (anew) {
            collection.rebuild(docs);
        } else {
            collection.update(docs);
        }
        return true;
    }

    /**
     * The named collection; an unknown name is a fault, as the real server answers it.
     */
    synchronized DocCollection collection(String name) {
        DocCollection collection = collections.get(name);
        if (collection == null) {
            throw new IllegalArgumentException("unknown collection: " + name);
        }
        return collection;
    }

    synchronized Collection<DocCollection> collections() {
        return new ArrayList<DocCollection>(collections.values());
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9000;
        File data = new File(args.length > 1 ? args[1] : "stubs/data");
        SearchServer server = new SearchServer(data);
        System.out.println("stand-in search server at " + server.start(port) + " with "
                + server.collections.keySet() + " from " + data);
        Thread.currentThread().join();
    }
}
