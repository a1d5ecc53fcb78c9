/*
 * Runs a search screen with a search box, a strip of tag chips and a two-page pager of note and
 * checklist result fragments, all sharing one SearchVM. Typing or submitting text calls search. It
 * queries both sources while both result lists are empty or unset, and otherwise only the source
 * of the selected tab. Switching tabs reruns the current query. Observers of both result lists
 * call showTags, which decides whether the tag strip or the tabs are shown, and the Default_Tab
 * intent extra picks the starting page.
 */
package com.za.marknote.search

import android.os.Bundle
import android.widget.SearchView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.za.marknote.R
import com.za.marknote.databinding.ActivitySearchBinding
import com.za.marknote.util.updateVisibility
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchActivity : AppCompatActivity() {

    private lateinit var bind: ActivitySearchBinding

    /**
     * Note and Checklist are pager positions; search also compares Note against
     * selectedTabPosition.
     */
    companion object{
        const val Default_Tab = "default_tab"
        const val Note = 0
        const val Checklist = 1

        const val From_Hide = "from_hide"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(bind.root)


        // Its size sets the page count and its order gives each tab's title, so it must match the
        // positions in createFragment.
        val labels = arrayOf(
            getString(R.string.note_navigation),
            getString(R.string.todo_list)
        )


        // 适配 edge to edge
        ViewCompat.setOnApplyWindowInsetsListener(bind.root) {
                // The status bar height pads the top bar and the navigation bar height pads the
                // pager bottom; the insets are returned unconsumed.
                _, windowInsetsCompat: WindowInsetsCompat ->
            val systemBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
            val navigationBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars())
            bind.topBar.updatePadding(top = systemBars.top)
            bind.fragments2.updatePadding(bottom = navigationBars.bottom)
            windowInsetsCompat
        }




        bind.fragments2.adapter = object : FragmentStateAdapter(this@SearchActivity){
            override fun getItemCount(): Int {
                return labels.size
            }

            override fun createFragment(position: Int): Fragment {
                return when(position) {
                    // Any position other than Note, here only 1, yields the checklist fragment.
                    Note -> NoteSearchFragment.newInstance()
                    else -> ChecklistSearchFragmentBasic.newInstance()
                }

            }
        }

        TabLayoutMediator(bind.tabs2, bind.fragments2, { tab, position ->
            tab.text = labels[position]
        }).attach()



        // With no extra the note page opens; passing false to setCurrentItem jumps without
        // animation.
        val defaultTab = intent.getIntExtra(Default_Tab, Note)
        bind.fragments2.setCurrentItem(defaultTab,false)


        // 打开搜索等待动画
        lifecycleScope.launch {
            // Expands the search view after 300 ms; lifecycleScope cancels this if the activity is
            // destroyed first.
            delay(300)
            bind.search.onActionViewExpanded()
        }




        // One SearchVM for this activity, shared by the listeners below and by search and
        // showTags.
        val vm :SearchVM by viewModels()

        bind.search.setOnQueryTextListener(object :  SearchView.OnQueryTextListener{

            override fun onQueryTextSubmit(query: String?): Boolean {
                if (query != null){search(vm, query)}
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText != null){search(vm, newText)}

                return true
            }

        })


        /* 标签筛选 */
        vm.tags(this).observe(this){ data ->
            bind.tags.removeAllViews()
            // The strip is rebuilt from scratch on each tag update and hidden when there are no
            // tags.
            bind.tagsBox.updateVisibility(data.isNotEmpty())

            data.forEach { tag ->
                val name = tag.name
                val chip = Chip(this)
                chip.text = name
                chip.setOnClickListener {
                   // The flag is set before setQuery so it is already in place when the
                   // text-change callback calls search with the tag name.
                   vm.onlySearchTag = true
                   bind.search.setQuery(name,false)
                }
                bind.tags.addView(chip)
            }
        }

        /* 待办搜索结果变化 */
        vm.checkList().observe(this){
             // Both result observers feed showTags with the emptiness of the list that just
             // changed.
             showTags(vm,it.isEmpty())
        }
        /* 笔记搜索结果变化 */
        vm.notes().observe(this){
            showTags(vm,it.isEmpty())
        }

        /* 标签联动 */
        bind.tabs2.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab!=null){
                    search(vm, bind.search.query.toString())
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // 返回
        bind.back7.setOnClickListener { onBackPressed() }
    }


    private fun search(vm: SearchVM, keyword: String){
        if (keyword.isNotBlank()){
            // When both lists are empty or still null, as on the first keystroke, both sources are
            // searched so both tabs get results.
            if (vm.notes().value?.
                isEmpty() != false &&
                vm.checkList().value?.isEmpty() != false){
                vm.searchChecklist(this, keyword)
                vm.searchNote(this, keyword)
                return
            }


            if (bind.tabs2.selectedTabPosition == Note){
                vm.searchNote(this,keyword)
            }else{
                vm.searchChecklist(this,keyword)
            }
        }else{
            // A blank keyword clears the results through beEmptyData instead of running a query.
            vm.beEmptyData()
        }
    }





    /* 此时需要考虑, 到底是隐藏 tabs 还是显示 tabs */
    private fun showTags(vm: SearchVM, beEmpty: Boolean){
        // The flag is true only when the changed list is empty, at least one tag chip exists, and
        // every loaded result list is empty; a null list does not block it. For example, no
        // results with 3 chips shows the tags, hides the tabs and sets elevation 0, while any
        // result shows the tabs with elevation 20.
        var allEmpty2 : Boolean = beEmpty && bind.tags.childCount != 0
        vm.notes().value?.also { notes ->
            allEmpty2 = allEmpty2 && notes.isEmpty() }
        vm.checkList().value?.also { items ->
            allEmpty2 = allEmpty2 && items.isEmpty() }
        bind.topBar.elevation = if (!allEmpty2) 20f else 0f
        bind.tagsBox.updateVisibility(allEmpty2 ,true)
        bind.tabs2.updateVisibility(!allEmpty2)
    }







    override fun onStop() {
        // Drops focus from the search view once the activity is no longer visible.
        bind.search.clearFocus()
        super.onStop()
    }

    override fun onDestroy() {
        // Removes the tab listener, which holds references to vm and this activity.
        bind.tabs2.clearOnTabSelectedListeners()
        super.onDestroy()
    }
}
