package ad.web;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class HtmlCache {
    public String indexUrl;

    public final String outputDir;
    public final String zipPath;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so construction needs a
     * thread that has one.
     */
    public Handler handler = new Handler();

    public HtmlCache(Context context, String zipPath, int assetId) {
        this.zipPath = zipPath;
        // Asset id 7 gives the files dir plus /WebApiManager/htmls/7, and mkdirs also creates any
        // missing parent folders.
        outputDir = context.getFilesDir().getAbsolutePath() + "/WebApiManager/htmls/" + String.valueOf(assetId);

        File file = new File(outputDir);
        if (!file.exists()) file.mkdirs();
    }

    public static void unzip(HtmlCache cache) throws Exception {
        try {
            File implDir;
            ZipInputStream zipStream;
            String outdir = cache.outputDir + "/output/";
            implDir = new File(outdir);
            String canonical = implDir.getCanonicalPath();
            if (implDir.exists()) implDir.delete();
            implDir.mkdirs();
            // A single 1 KB buffer is reused to copy every entry.
            byte[] buff = new byte[1024];
            FileInputStream fis = new FileInputStream(cache.zipPath);
            zipStream = new ZipInputStream(new BufferedInputStream(fis));
            try {
            ArrayList<String> htmlList = new ArrayList<>();

            ZipEntry ze;
            while ((ze = zipStream.getNextEntry()) != null) {
                String fileName = ze.getName();
                String path = outdir + fileName;
                if (ze.isDirectory()) continue;
                File ft = new File(path);
                // reject entries that resolve outside the output directory
                if (!ft.getCanonicalPath().startsWith(canonical + File.separator))
                    throw new SecurityException();

                File fmd = new File(ft.getParent());
                if (!fmd.exists()) fmd.mkdirs();
                ft.createNewFile();
                // The test is a substring match, so a name like page.html.bak also counts as an
                // HTML page.
                if (fileName.contains(".html")) htmlList.add(path);

                FileOutputStream fout = new FileOutputStream(path);
                try {
                int len;
                while ((len = zipStream.read(buff)) != -1) {
                    fout.write(buff, 0, len);
                }

                fout.flush();
                } finally {
                    fout.close();
                }
                zipStream.closeEntry();
            }

            // A lone HTML file wins whatever its name. Otherwise the first listed path containing
            // index.html, in zip entry order, is chosen, e.g. docs/index.html.
            if (htmlList.size() == 1) {
                cache.indexUrl = "file://" + htmlList.get(0);
            } else {
                String indexPath = null;
                for (String s : htmlList) {
                    if (s.contains("index.html")) {
                        indexPath = s;
                        break;
                    }
                }

                if (indexPath != null) {
                    cache.indexUrl = "file://" + indexPath;
                }
            }

            // This plain Exception is not caught by the IOException handler below, so a bundle
            // without a usable page reaches the caller once the finally has closed the stream.
            if (cache.indexUrl == null) throw new Exception("unzip failure: index.html not found");

            } finally {
                zipStream.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
