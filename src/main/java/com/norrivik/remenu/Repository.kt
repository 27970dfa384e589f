/*
 * Manages a content bundle kept in the public Downloads "tv" folder, with shared preferences
 * holding the archive name, CMS base and last content length. Suspending methods switch to the IO
 * dispatcher. downloadFile reads the remote size, stores it, wipes and recreates the folder,
 * streams the zip to tv/archive.zip and extracts it beside itself. readConfig parses tv/config.txt
 * into a Config, readFiles lists the folder, and checkFileExists probes the archive URL with HEAD.
 * Most failures become main-thread toasts or printed traces and end as null or false.
 */
package com.norrivik.remenu

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.content.edit
import com.norrivik.remenu.model.Config
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class Repository(
    private val context: Context
    ) {
    private val TAG = "Repository"
    private val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val prefs: SharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
    /**
     * Gives false when there is no active network or it is not connected.
     */
    fun isNetworkAvailable() = cm.activeNetworkInfo?.isConnected == true

    /**
     * This archive sits inside the tv folder, so downloadFile's wipe of that folder also removes
     * it.
     */
    private val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "tv/archive.zip")

    /**
     * Stored archive name without ".zip"; an unset key reads as an empty string.
     */
    var url : String
        get() = prefs.getString("url", "")!!
        set(value) = prefs.edit{
            putString("url", value)
        }
    private val siteUrl: String
        get() = "${prefs.getString("cms", "https://cms.example/")}${url}.zip"

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun readConfig(): Config? = withContext(Dispatchers.IO){
        try {
            val br = BufferedReader(FileReader(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "tv/config.txt")))
            var line: String?
            var value: String
            val config = Config()
            br.use {
                while (br.readLine().also { line = it } != null) {
                    // Takes the text after the first '='; for "time=5,10" this is "5,10", and a
                    // line without '=' gives "".
                    value = line!!.split("=").getOrElse(1) { "" }
                    when {
                        line!!.startsWith("content") -> config.content = value
                        // "5,10" becomes [5, 10]; an empty or non-numeric item throws, so the
                        // whole read returns null.
                        line!!.startsWith("time") -> config.time = value.split(",").map { it.toInt() }
                        line!!.startsWith("effect") -> config.effect = value.split(",").map { it.toInt() }
                        line!!.startsWith("files") -> config.files = value.split(",").map { it.toInt() }
                    }
                }
            }

            return@withContext config
        } catch (e: Exception) {
            e.printStackTrace()
            e.message?.let { showToast(it) }
            return@withContext null
        }
    }

    private fun unpackZip(zipFile: File): Boolean {
        val BUFFER_SIZE = 1024
        val buffer = ByteArray(BUFFER_SIZE)
        try {
            val zis = ZipInputStream(BufferedInputStream(FileInputStream(zipFile)))
            val baseDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "tv")
            // The trailing separator keeps a sibling folder such as "tv2" from passing the prefix
            // check below.
            val basePath = baseDir.canonicalPath + File.separator
            var ze: ZipEntry?
            var count: Int
            var filename: String
            zis.use {
                while (zis.nextEntry.also { ze = it } != null) {
                    filename = ze!!.name
                    val outFile = File(baseDir, filename)
                    // Entries that resolve outside the tv folder, such as "../x", are skipped
                    // rather than written.
                    if (!outFile.canonicalPath.startsWith(basePath)) {
                        zis.closeEntry()
                        continue
                    }
                    if(outFile.exists()){
                        outFile.delete()
                    }

                    FileOutputStream(
                        outFile
                    ).use { fout ->
                        while (zis.read(buffer).also { count = it } != -1) {
                            fout.write(buffer, 0, count)
                        }
                    }
                    zis.closeEntry()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        return true
    }


    suspend fun downloadFile(): Boolean  = withContext(Dispatchers.IO) {
        var res = false
        try {
            // A failed size lookup returns false before anything on disk is touched.
            val len =  getContentLength() ?: return@withContext false
            // The length is stored before downloading, so it stays saved even if the download then
            // fails.
            saveContentLength(len)
            // Removes the previous extraction, config and archive so only the new bundle remains.
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "tv").deleteRecursively()
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "tv").mkdirs()
            URL(siteUrl).openStream().use { input -> FileOutputStream(file).use { output -> input.copyTo(output) } }
            // An extraction failure gives false but leaves the downloaded archive in place.
            res = unpackZip(file)
        }
        catch (e: Exception){
            e.printStackTrace()
            showToast("Нет интернета")
            if(file.exists())
                file.delete()
        }

        return@withContext res
    }
    fun saveContentLength(length: Int){
        prefs.edit {
            putInt("length", length)
        }
    }
    /**
     * Last stored content length, or 0 if none was saved.
     */
    val prevContentLength: Int
        get() = prefs.getInt("length", 0)

    suspend fun getContentLength(): Int? = withContext(Dispatchers.IO){

        return@withContext try{
            val urlConnection = URL(siteUrl).openConnection()
            urlConnection.connect()
            // Get the size of the file
            val contentLength = urlConnection.contentLength
            (urlConnection as? HttpURLConnection)?.disconnect()
            contentLength
        } catch (e:Exception){
            e.printStackTrace()
            null
        }

    }

    private fun showToast(msg: String){
        // Posting to the main looper lets callers on IO threads show toasts.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }
    suspend fun checkFileExists(): Boolean = withContext(Dispatchers.IO){
        // This static setting applies to every later HttpURLConnection in the process; a redirect
        // then fails the HTTP_OK test.
        HttpURLConnection.setFollowRedirects(false)
        val con =  URL(siteUrl).openConnection() as HttpURLConnection
        con.requestMethod = "HEAD"
        // A CMS that can't be reached counts as a failed check, as an error status does.
        val res = try { con.responseCode == HttpURLConnection.HTTP_OK } catch (e: IOException) { false }
        con.disconnect()
        // A failed check discards the local archive.
        if(!res && file.exists()){
            file.delete()
        }
        return@withContext res
    }
    suspend fun readFiles(): List<File> = withContext(Dispatchers.IO){
       // A missing folder gives an empty list; the result includes archive.zip and config.txt
       // alongside extracted files.
       return@withContext File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "tv")
            .listFiles()?.toList() ?: listOf()
    }
}
