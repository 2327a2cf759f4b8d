/*
 * Shows the channel menu list with pull-to-refresh. The view model loads once when the fragment is
 * created and again on each refresh gesture. The fragment observes the view model's data and
 * loading LiveData to rebuild the menu rows and toggle the spinner. Each row is built by
 * MenusViewHolder, which receives this fragment and so can reach openListArticle. That method logs
 * a screen event, stores the chosen channel name and navigates to the article list. Observers are
 * tied to viewLifecycleOwner, so they stop with the view while the view model outlives it.
 */
package com.brireria.official.menus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.brireria.official.MainActivity
import com.brireria.official.R
import com.brireria.official.firebase.FirebaseLogEvent
import com.brireria.official.menus.ItemView.MenusViewHolder
import com.brireria.official.menus.data.MenusItemUiModel
import com.brireria.official.utils.SharedPreferences

import org.koin.androidx.viewmodel.ext.android.viewModel

class MenusFragment : Fragment() {


   /**
    * Koin supplies this view model lazily, scoped to this fragment.
    */
   val viewModel: MenusViewModel by viewModel()

    /**
     * Lazy because requireContext only works once the fragment is attached; the first use is in
     * openListArticle.
     */
    private val logEvent: FirebaseLogEvent by lazy {
        FirebaseLogEvent(requireContext())
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts in onCreate rather than onViewCreated. A view recreated from the back
        // stack therefore receives the held list again from LiveData instead of fetching anew.
        viewModel.update()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_menus, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        viewModel.dataState.observe(viewLifecycleOwner, object : Observer<List<MenusItemUiModel>> {
            override fun onChanged(t: List<MenusItemUiModel>?) {
                // Both callbacks in the view model publish a non-null list, and each delivery
                // replaces every row.
                update(t!!)
            }
        })

        requireView().findViewById<SwipeRefreshLayout>(R.id.menusSwipeRefresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                 viewModel.update()
            }
        })

        viewModel.loadingState.observe(
            viewLifecycleOwner,
            object :Observer<Boolean>{
                override fun onChanged(t: Boolean) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.menusSwipeRefresh).isRefreshing = t!!
                }
            }

        )

        // pull-to-refresh is only enabled while the scroll view is at the top
        requireView().findViewById<ScrollView>(R.id.menusScrollView).getViewTreeObserver().addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener{
            // Runs on every scroll change. At scrollY 0 the refresh gesture is enabled; at any
            // other offset, such as 120, it is disabled so a downward drag scrolls the content
            // instead.
            override fun onScrollChanged() {
                if (requireView().findViewById<ScrollView>(R.id.menusScrollView)!= null) {

                    requireView().findViewById<SwipeRefreshLayout>(R.id.menusSwipeRefresh).setEnabled(requireView().findViewById<ScrollView>(R.id.menusScrollView).scrollY == 0);
                }
            }
        })

    }

    /**
     * Clears the container and adds one row per parent menu; an error entry only reveals the
     * message layout. The message layout is hidden only when a parent menu is present, so an empty
     * list leaves its visibility unchanged.
     */
    fun update(newData: List<MenusItemUiModel>) {
        requireView().findViewById<LinearLayout>(R.id.linearlayoutmenus).removeAllViews()
        for (model in newData) {
            if (model.viewType == MenusItemUiModel.ViewType.PARENT_MENU.intValue) {
                requireView().findViewById<LinearLayout>(R.id.messageLayout).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.linearlayoutmenus).addView(
                    MenusViewHolder(this, requireView().findViewById<LinearLayout>(R.id.linearlayoutmenus) , model).invoke()
                )

            } else if (model.viewType == MenusItemUiModel.ViewType.ERROR_MESSAGE.intValue) {
                requireView().findViewById<LinearLayout>(R.id.messageLayout).visibility = View.VISIBLE
            }
        }
    }

    /**
     * channelId is used for navigation, while kanalname feeds the analytics labels and is saved as
     * the active channel.
     */
    fun openListArticle(channelId: String, kanalname: String){


        // The site prefix comes from firebaseSiteConverter on a new MainActivity instance. The
        // first two arguments are the same label, and the third joins site and channel name with a
        // slash.
        logEvent.eventOpenScreen(
            "Menu "+MainActivity().firebaseSiteConverter()+".newsportal.example "  + kanalname,
            "Menu "+MainActivity().firebaseSiteConverter()+".newsportal.example "  + kanalname,
            MainActivity().firebaseSiteConverter()+".newsportal.example/" +kanalname
        )
        // Set before navigating, so the value is already stored when the destination opens.
        SharedPreferences.activeChannel = kanalname
        // The generated direction carries channelId and the true flag as arguments to the article
        // list destination.
        this.findNavController().navigate(MenusFragmentDirections.navigateToArticleList(channelId, true))


    }

}
