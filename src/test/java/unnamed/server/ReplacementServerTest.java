package unnamed.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.galvania.tecordtotext.audio.AudioFixtures;

/** The replacement server alone (plain JUnit): upload store, transcription tasks, translation stand-in. */
public class ReplacementServerTest {

    @Test
    public void storesAnUploadAndServesItBack() throws Exception {
        ReplacementServer server = ReplacementServer.shared();
        byte[] data = "some audio bytes".getBytes(StandardCharsets.UTF_8);
        Map<String, Object> answer = Json.parseObject(new String(
                request("POST", server.url() + "/upload?name=" + "..%2Fmy%20talk.mp3", data), StandardCharsets.UTF_8));
        String url = (String) answer.get("url");
        assertTrue(url, url.startsWith(server.url() + "/files/") && url.endsWith("/my%20talk.mp3"));
        assertArrayEquals(data, request("GET", url, null));
        assertEquals(404, status(server.url() + "/files/..%2F..%2Fetc%2Fpasswd"));
    }

    @Test
    public void transcribesEnglishSpeech() throws Exception {
        ReplacementServer server = ReplacementServer.shared();
        File wav = speech("please call me back tomorrow");
        String url = upload(server, wav);

        Map<String, Object> task = result(server, create(server, url, 1737));
        assertEquals("Success", task.get("task_status"));
        Map<?, ?> result = (Map<?, ?>) task.get("task_result");
        List<?> sentences = (List<?>) result.get("detailed_result");
        assertEquals(1, sentences.size());
        Map<?, ?> first = (Map<?, ?>) sentences.get(0);
        assertTrue(((Number) first.get("end_time")).longValue() > ((Number) first.get("begin_time")).longValue());
        assertEquals(List.of("please call me back tomorrow"), first.get("res"));
        assertEquals(List.of("please call me back tomorrow"), result.get("result"));
    }

    @Test
    public void chinesePidHasNoModelHere() throws Exception {
        ReplacementServer server = ReplacementServer.shared();
        String url = upload(server, speech("hello"));
        Map<String, Object> task = result(server, create(server, url, 80001));
        assertEquals("Failure", task.get("task_status"));
    }

    @Test
    public void pocketsphinxUtterancesBecomeSentences() {
        String out = "hello world\n<s> 0.000 0.020 1.0\nhello 0.030 0.500 0.9\n<sil> 0.510 0.600 1.0\n"
                + "world(2) 0.610 1.200 0.8\n</s> 1.210 1.500 1.0\ntest\n<s> 2.000 2.100 1.0\n"
                + "test 2.110 2.600 0.9\n</s> 2.610 2.900 1.0\n";
        List<Object> s = SpeechTasks.sentences(out);
        assertEquals(2, s.size());
        assertEquals(Json.obj("res", List.of("hello world"), "begin_time", 30L, "end_time", 1200L), s.get(0));
        assertEquals(Json.obj("res", List.of("test"), "begin_time", 2110L, "end_time", 2600L), s.get(1));
    }

    @Test
    public void translationStandInSwapsCommonWords() throws Exception {
        ReplacementServer server = ReplacementServer.shared();
        byte[] form = ("q=" + java.net.URLEncoder.encode("hello world\nthank you", "UTF-8") + "&from=auto&to=zh")
                .getBytes(StandardCharsets.UTF_8);
        Map<String, Object> answer = Json.parseObject(new String(
                request("POST", server.url() + "/api/trans/vip/translate", form), StandardCharsets.UTF_8));
        assertEquals("en", answer.get("from"));
        List<?> results = (List<?>) answer.get("trans_result");
        assertEquals(Json.obj("src", "hello world", "dst", "[zh] 你好世界"), results.get(0));
        assertEquals(Json.obj("src", "thank you", "dst", "[zh] 谢谢"), results.get(1));
        assertEquals("[en] hello world", TranslateStandIn.translate("你好世界", "en"));
    }

    // ---- helpers ----

    static File speech(String text) throws Exception {
        return AudioFixtures.speechWav(text, Files.createTempDirectory("speech").toFile());
    }

    private static String upload(ReplacementServer server, File file) throws IOException {
        byte[] answer = request("POST", server.url() + "/upload?name=" + file.getName(), Files.readAllBytes(file.toPath()));
        return (String) Json.parseObject(new String(answer, StandardCharsets.UTF_8)).get("url");
    }

    private static String create(ReplacementServer server, String speechUrl, int pid) throws IOException {
        String body = Json.write(Json.obj("speech_url", speechUrl, "format", "wav", "pid", pid, "rate", 16000));
        byte[] answer = request("POST", server.url() + "/rpc/2.0/aasr/v1/create", body.getBytes(StandardCharsets.UTF_8));
        return (String) Json.parseObject(new String(answer, StandardCharsets.UTF_8)).get("task_id");
    }

    /** Queries the task until it has ended (at most two minutes). */
    private static Map<String, Object> result(ReplacementServer server, String taskId) throws Exception {
        byte[] body = Json.write(Json.obj("task_ids", List.of(taskId))).getBytes(StandardCharsets.UTF_8);
        long until = System.currentTimeMillis() + 120_000;
        while (true) {
            Map<String, Object> answer = Json.parseObject(new String(
                    request("POST", server.url() + "/rpc/2.0/aasr/v1/query", body), StandardCharsets.UTF_8));
            @SuppressWarnings("unchecked")
            Map<String, Object> task = (Map<String, Object>) ((List<?>) answer.get("tasks_info")).get(0);
            String status = (String) task.get("task_status");
            if (status.equals("Success") || status.equals("Failure") || System.currentTimeMillis() > until) return task;
            Thread.sleep(300);
        }
    }

    private static byte[] request(String method, String url, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return b.toByteArray();
        }
    }

    private static int status(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        return c.getResponseCode();
    }
}
