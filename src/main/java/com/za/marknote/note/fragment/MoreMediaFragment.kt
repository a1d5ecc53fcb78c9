/*
 * Panel of media actions whose buttons forward to the hosting activity through ActionClick. PDF
 * picking is the exception: the fragment runs the system document picker itself and then hands the
 * chosen Uri to ActionClick.scanPdf. If the activity does not implement ActionClick, every click
 * except PDF picking does nothing, and a picked PDF is dropped. The picker launcher is registered
 * in onCreate, before the fragment starts, as the Activity Result API requires. The view binding
 * exists only between onCreateView and onDestroyView.
 */
package com.za.marknote.note.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import com.za.marknote.databinding.FragmentMoreMediaBinding

class MoreMediaFragment : Fragment() {

    private var _binding : FragmentMoreMediaBinding? = null
    /**
     * Throws if read outside the view lifecycle, since _binding is null then.
     */
    private val bind:FragmentMoreMediaBinding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view alive.
        _binding = null
    }
    private lateinit var selectPdfLauncher : ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A cancelled picker returns no data, so nothing is forwarded.
        selectPdfLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {result ->
            result.data?.data?.let {
                (requireActivity() as? ActionClick)?.scanPdf(it)
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        _binding = FragmentMoreMediaBinding.inflate(inflater,container,false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Looked up once per view creation; null when the host activity lacks ActionClick.
        val click = (requireActivity() as? ActionClick)
        bind.selectImage.setOnClickListener {
            click?.selectImage()
        }
        bind.addAudio.setOnClickListener {
            click?.addAudio()
        }
        bind.startOcr.setOnClickListener {
            click?.startOcr()
        }
        bind.scanPdf.setOnClickListener {
            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE and the PDF MIME type limits the picker
            // to openable PDF files.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "application/pdf"
            try {
                selectPdfLauncher.launch(intent)
            }catch (e: ActivityNotFoundException){
                Log.d("selectPdf","ActivityNotFoundException:selectPdf")
            }
        }
        bind.selectVideo.setOnClickListener {
            click?.selectVideo()
        }
        bind.addDraw.setOnClickListener {
            click?.addDrawing()
        }
        bind.openCamera.setOnClickListener {
            click?.takePhoto()
        }
    }

    interface ActionClick{
        fun selectImage()
        fun addAudio()
        fun startOcr()
        fun scanPdf(uri: Uri)
        fun selectVideo()
        fun addDrawing()
        fun takePhoto()
    }
}
