/*
 * Base fragment that inflates a shared list layout and gives its list3 RecyclerView a vertical
 * LinearLayoutManager. Subclasses reach the binding through bind, which is valid only between
 * onCreateView and onDestroyView.
 */
package com.za.marknote.util.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.databinding.FragmentListBinding

open class BasicListFragment : Fragment() {
    private var _binding: FragmentListBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView.
     */
    protected val bind: FragmentListBinding
        get() = checkNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentListBinding.inflate(inflater, container, false)
        bind.list3.layoutManager = LinearLayoutManager(requireContext())
        return bind.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
