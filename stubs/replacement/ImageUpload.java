package replacement;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

/**
 * Replacement API endpoint …/file/image (the complaint screen's picture upload): keeps each posted picture ({userId, isHead, ext, base64})
 * as a file of its data folder, numbered in the order they came (1.jpg, 2.jpg, …), and answers with the
 * file's URL in the form UploadPhotos reads: {"data":{"result":{"url":"file:…/1.jpg"}}}.
 */
final class ImageUpload implements ApiServer.Endpoint {

    @Override
    public String answer(ApiServer.Request request) throws IOException {
        JsonObject posted = JsonParser.parseString(request.body).getAsJsonObject();
        byte[] picture = Base64.getDecoder().decode(posted.get("base64").getAsString());
        File file;
        synchronized (this) {
            request.folder.mkdirs();
            String[] kept = request.folder.list();
            file = new File(request.folder, (kept.length + 1) + "." + posted.get("ext").getAsString());
            Files.write(file.toPath(), picture);
        }
        JsonObject result = new JsonObject();
        result.addProperty("url", file.getAbsoluteFile().toURI().toString());
        JsonObject data = new JsonObject();
        data.add("result", result);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply.toString();
    }
}
