/*
 * Drives BuilderServiceImpl against the StandIn server and checks each build with a
 * SearcherServiceImpl on the same server. Both services are made per test instance from
 * StandIn.url, which starts the server only once per run.
 */
package com.valletra.webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class BuilderServiceImplTest {

    private final BuilderServiceImpl builder = new BuilderServiceImpl( StandIn.url() );
    private final SearcherServiceImpl searcher = new SearcherServiceImpl( StandIn.url() );

    @Test
    void createIndexOfACollectionFile() {
        // createIndex builds law.smartChart anew from its file, after which only s002 has category
        // 刑事; an unknown collection gives false.
        assertTrue( builder.createIndex( "law.smartChart", Arrays.asList( new WSArg( "synchronizeTable", "0" ) ) ) );
        assertEquals( Arrays.asList( "s002" ), searcher.fullSearch( "law.smartChart", "category:刑事", 0 ) );
        assertFalse( builder.createIndex( "no.such", Collections.<WSArg>emptyList() ) );
    }

    @Test
    void updateIndexFindsADocAddedToTheFile() throws Exception {
        // The test edits the server's copy of the data, not stubs/data, and the added document
        // stays in that copy for the rest of the run. Inserting it before the closing docs tag
        // keeps the file well formed, so updateIndex can read it again and find s900.
        Path file = StandIn.data().resolve( "law.smartChart.xml" );
        String xml = new String( Files.readAllBytes( file ), StandardCharsets.UTF_8 );
        xml = xml.replace( "</docs>", "<doc><id>s900</id><title>执行案件结案图</title><category>执行</category></doc></docs>" );
        Files.write( file, xml.getBytes( StandardCharsets.UTF_8 ) );
        assertTrue( builder.updateIndex( "law.smartChart" ) );
        assertEquals( Arrays.asList( "s900" ), searcher.fullSearch( "law.smartChart", "category:执行", 0 ) );
    }

}
