// Stand-in for the chat service that AiAssistantPage asks (AppConfig.aiUrl), which can't be had here.
// It answers GET ?message=<text> with {"code":200,"answer":...}, the answer built from the message.
// Start it with: java stubs/java/aichat/ChatServer.java [port]   (default port 8080)
// It reads the request line as bytes and decodes the message's %XX escapes itself.
package aichat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class ChatServer {

    public static ServerSocket start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    answer(socket);
                } catch (IOException | RuntimeException e) {
                    // closed, the client went away, or a bad %-escape
                }
            }
        }, "chat stand-in");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    private static void answer(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while (!endsWith(head.toByteArray(), "\r\n\r\n") && (b = in.read()) != -1) {
            head.write(b);
        }
        String line = new String(head.toByteArray(), StandardCharsets.ISO_8859_1).split("\r\n")[0];
        int first = line.indexOf(' '), last = line.lastIndexOf(' ');
        String target = first < last ? line.substring(first + 1, last) : "";
        String message = "";
        int q = target.indexOf('?');
        if (q >= 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                if (pair.startsWith("message=")) {
                    message = decode(pair.substring(8));
                }
            }
        }
        String answer = "你好，我是狐狸浏览器的AI助手。你说的是：" + message;
        String json = "{\"code\":200,\"answer\":\"" + answer.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
            + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static boolean endsWith(byte[] bytes, String end) {
        int n = end.length();
        return bytes.length >= n && new String(bytes, bytes.length - n, n, StandardCharsets.ISO_8859_1).equals(end);
    }

    // %XX escapes and '+' as URLDecoder reads them; the other bytes (raw UTF-8 included) as they came.
    private static String decode(String raw) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '%' && i + 2 < raw.length()) {
                bytes.write(Integer.parseInt(raw.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                bytes.write(c == '+' ? ' ' : c);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("chat stand-in on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }
}
