// Stand-in for the chat service that AiAssistantPage asks (AppConfig.aiUrl), which can't be had here.
// It answers GET ?message=<text> with {"code":200,"answer":...}, the answer built from the message.
// Start it with: java stubs/java/aichat/ChatServer.java [port]   (default port 8080)
package aichat;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class ChatServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ChatServer::answer);
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String message = "";
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("message=")) {
                    message = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
                }
            }
        }
        String answer = "你好，我是狐狸浏览器的AI助手。你说的是：" + message;
        String json = "{\"code\":200,\"answer\":\"" + answer.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("chat stand-in on http://127.0.0.1:" + port + "/");
    }
}
