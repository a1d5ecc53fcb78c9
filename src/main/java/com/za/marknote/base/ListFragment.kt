/*
 * A base fragment that inflates a list layout, gives its RecyclerView a vertical linear layout
 * manager, and lets subclasses reach the binding only between onCreateView and onDestroyView.
 */
package com.za.marknote.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.databinding.FragmentListBinding

open class ListFragment : Fragment() {
    private var _binding: FragmentListBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView, because _binding is null
     * then.
     */
    protected val bind get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentListBinding.inflate(inflater, container, false)
        _binding = binding
        val list = binding.list3
        list.setLayoutManager(LinearLayoutManager(requireContext()))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be freed while the fragment itself
        // stays alive.
        _binding = null
    }
}
