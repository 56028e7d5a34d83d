package com.valletra.webservices;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import searchserver.SearchServer;

/**
 * 测试用：每次测试运行启动一次 stubs/ 中的替身检索服务器，使用空闲端口和 stubs/data 的副本
 */
public final class StandIn {

    private static String url;
    private static Path data;

    private StandIn() {
    }

    /**
     * @return 服务地址，如 http://localhost:PORT/services
     */
    public static synchronized String url() {
        if ( url == null ) {
            try {
                data = Files.createTempDirectory( "stand-in" );
                // Tests that rewrite data files change only this temporary copy; stubs/data is
                // found relative to the working directory.
                for ( File file : new File( "stubs/data" ).listFiles() ) {
                    Files.copy( file.toPath(), data.resolve( file.getName() ) );
                }
                int port;
                // Opening a socket on port 0 lets the system pick a free port; the socket is
                // closed again so the server can bind that port.
                try ( ServerSocket socket = new ServerSocket( 0 ) ) {
                    port = socket.getLocalPort();
                }
                url = new SearchServer( data.toFile() ).start( port );
            } catch ( IOException e ) {
                // IOException is rethrown unchecked so callers need no throws clause; url then
                // stays null and the next call tries again.
                throw new UncheckedIOException( e );
            }
        }
        return url;
    }

    /**
     * @return 服务器读取的数据目录（副本）
     */
    public static Path data() {
        url();
        return data;
    }

}
