package com.dradavik.foxbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import aichat.ChatServer;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The AI assistant page against the stand-in chat server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AiAssistantTest {

    private static final String ANSWER = "你好，我是狐狸浏览器的AI助手。你说的是：";
    private ServerSocket server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. The page reads its address from
        // AppConfig.aiUrl, so this runs before any page opens.
        server = ChatServer.start(0);
        AppConfig.aiUrl = "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void asksAtOnceAndOnSend() throws Exception {
        AiAssistantPage ai;
        // While hold keeps the server busy, the ask made on opening cannot finish. So the wait
        // dialog is up and the reply is still empty.
        try (Socket hold = hold()) {
            ai = open();
            assertTrue(waiting(ai));
            assertEquals("", ai.replyText.getText());
        }
        // The page asks a preset question on opening; closing hold lets that answer through.
        assertEquals(ANSWER + "你是谁", answer(ai));

        ((EditText) ai.inputEdit.getView()).setText("how fast is a fox & a hound #1");
        // Spaces, & and # in the question must reach the server and come back unchanged.
        try (Socket hold = hold()) {
            AppFlow.click((View) AppFlow.find(ai, "发送").getParent());
            AppFlow.find(ai, "接收对话中");
            assertEquals("", ai.replyText.getText());
        }
        assertEquals(ANSWER + "how fast is a fox & a hound #1", answer(ai));
        // Laid out again so the reply's position reflects its new, longer text.
        AppFlow.layout(ai.getWindow().getDecorView());
        AppFlow.assertOnScreen(ai.replyText.getView());
        assertFalse(AppFlow.texts(ai).contains("接收对话中"));

        ((EditText) ai.inputEdit.getView()).setText("");
        // An empty question is refused with a tip and no ask: no wait dialog appears and the
        // previous reply stays.
        AppFlow.click((View) AppFlow.find(ai, "发送").getParent());
        AppFlow.find(ai, "对话内容为空");
        assertFalse(waiting(ai));
        assertEquals(ANSWER + "how fast is a fox & a hound #1", ai.replyText.getText());
    }

    @Test
    public void copyButtonCopiesTheReply() throws Exception {
        AiAssistantPage ai = open();
        String reply = answer(ai);
        AppFlow.click(AppFlow.find(ai, "复制对话"));
        ClipboardManager clip = (ClipboardManager) ai.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(reply, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A connection that sends nothing: the stand-in answers one connection at a time, so the page's ask waits until it closes. */
    private Socket hold() throws Exception {
        return new Socket("127.0.0.1", server.getLocalPort());
    }

    /** HomePage's fourth tab, then SettingsPage's first row. */
    private static AiAssistantPage open() throws Exception {
        HomePage home = AppFlow.start();
        AppFlow.click(home.fourthTabLayout.getView());
        SettingsPage settings = AppFlow.next(home, SettingsPage.class);
        AppFlow.layout(settings.getWindow().getDecorView());
        AppFlow.tapRow(settings, "AI助手(测试)");
        return AppFlow.next(settings, AiAssistantPage.class);
    }

    /**
     * A wait dialog shows on the page. The one asked from onShow carries no text: WaitDialogWrapper sets it
     * through WaitDialog's static setMessage, which reaches only a dialog already attached to a window.
     */
    private static boolean waiting(AiAssistantPage ai) {
        for (BaseDialog dialog : BaseDialog.getRunningDialogList()) {
            if (dialog instanceof WaitDialog && dialog.isShow() && dialog.getOwnActivity() == ai) {
                return true;
            }
        }
        return false;
    }

    /** Waits (bounded) for the server's answer to reach the page and the wait dialog to go; returns the reply. */
    private static String answer(AiAssistantPage ai) throws Exception {
        // At most 100 rounds of 50 ms, about 5 seconds. Idling delivers what the background ask
        // posted to the main thread.
        for (int i = 0; i < 100 && (ai.replyText.getText().isEmpty() || waiting(ai)); i++) {
            Thread.sleep(50);
            AppFlow.idle();
        }
        assertFalse(waiting(ai));
        return ai.replyText.getText();
    }
}
