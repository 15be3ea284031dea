/*
 * Chat screen built on a ChatKit message list and input, driven by a Moxy presenter that calls
 * back through the ChatView methods. The presenter gets a chat-scoped component and the chat id
 * from the intent, and must call initAdapter with the current user's id before loadHistory, which
 * dereferences the adapter. While a message is sending, the input is disabled and shows the
 * pending text as its hint; a failed send puts the text back. The application object records
 * whether a chat is visible and which one.
 */
package ru.bralator.service.ui.activities.chat

import android.os.Bundle
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessagesListAdapter

import kotlinx.android.synthetic.main.activity_chat.*

import ru.bralator.service.R
import ru.bralator.service.VolkswagenApplication
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.chat.Message
import ru.bralator.service.presentation.presenters.chat.ChatPresenter
import ru.bralator.service.presentation.views.chat.ChatView
import ru.bralator.service.ui.activities.BaseActivity
import ru.bralator.service.ui.adapters.chat.ChatIncomingMessageViewHolder
import ru.bralator.service.ui.adapters.chat.ChatOutcomingMessageViewHolder
import ru.bralator.service.utils.AnalyticsHelper

class ChatActivity : BaseActivity(), ChatView, MessagesListAdapter.OnLoadMoreListener {

    private var messagesAdapter: MessagesListAdapter<Message>? = null

    @InjectPresenter
    lateinit var presenter: ChatPresenter

    @ProvidePresenter
    fun providePresenter(): ChatPresenter {
        val component = Injector.appComponent!!.plusChatScreenComponent()
        val presenter = component.getChatPresenter()
        presenter.setComponent(component)
        presenter.chatId = intent.getStringExtra("chat_id_bundle").toString()
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)

        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        AnalyticsHelper.sendAnalyticsEventWithoutParams("app_ZN_open_chat")

        // The extra defaults to true, so only an explicit false marks the chat closed; then no
        // send listener is installed at all.
        if (!intent.getBooleanExtra("IS_CHAT_ACTIVE_BUNDLE", true)) {
            input.inputEditText.isEnabled = false
            input.inputEditText.hint = getString(R.string.chat_closed)
        } else {
            // Returning true tells ChatKit the input was accepted, so the field is cleared.
            input.setInputListener { input ->
                presenter.sendMessage(input.toString().trim())
                true
            }
        }
        (application as VolkswagenApplication).isChatOpen = true
        (application as VolkswagenApplication).openedChatId = intent.getStringExtra("chat_id_bundle").toString()
    }

    /**
     * ChatKit compares each message's author id with userId to choose the outgoing or incoming
     * holder; the null argument turns off image loading.
     */
    override fun initAdapter(userId: String) {
        val holdersConfig = MessageHolders()
                .setOutcomingTextConfig(ChatOutcomingMessageViewHolder::class.java,
                        R.layout.chat_outcoming_text_message_layout)
                .setIncomingTextConfig(ChatIncomingMessageViewHolder::class.java,
                        R.layout.chat_incoming_text_message_layout)
        messagesAdapter = MessagesListAdapter(userId, holdersConfig, null)
        messagesAdapter!!.setLoadMoreListener(this)
        messagesList.adapter = messagesAdapter
    }

    override fun loadHistory(messages: List<Message>) {
        // History replaces the whole list; sorted oldest first and added with reverse set, it ends
        // up newest first in the adapter, matching addToStart for new messages.
        messagesAdapter!!.clear()
        messagesAdapter!!.addToEnd(messages.sortedBy { it.createdAt }, true)
    }

    override fun showInputLoading() {
        input.visibility = View.GONE
        inputLoadingLayout.visibility = View.VISIBLE
    }

    override fun hideInputLoading() {
        input.visibility = View.VISIBLE
        inputLoadingLayout.visibility = View.GONE
        // A closed chat keeps its disabled field and message once the socket connects.
        if (!intent.getBooleanExtra("IS_CHAT_ACTIVE_BUNDLE", true)) return
        input.inputEditText.isEnabled = true
        input.inputEditText.hint = getString(R.string.chat_input_hint)
    }

    override fun addMessage(message: Message) {
        // Ignored if initAdapter has not run yet; otherwise added as the newest message and
        // scrolled to it.
        messagesAdapter?.addToStart(message, true)
    }

    override fun showMessageSending(message: Message) {
        input.inputEditText.isEnabled = false
        input.inputEditText.hint = message.text
    }

    override fun hideMessageSending(message: Message, isMessageSent: Boolean) {
        input.inputEditText.isEnabled = true
        input.inputEditText.hint = getString(R.string.chat_input_hint)
        if (!isMessageSent) {
            // On failure the text returns to the field so the user can resend it; on success the
            // field stays as the send listener left it.
            input.inputEditText.setText(message.text)
        }
    }

    override fun onLoadMore(page: Int, totalItemsCount: Int) {
    }

    override fun onStart() {
        super.onStart()
        (application as VolkswagenApplication).isChatOpen = true
        (application as VolkswagenApplication).openedChatId = intent.getStringExtra("chat_id_bundle").toString()
    }

    override fun onStop() {
        super.onStop()
        (application as VolkswagenApplication).isChatOpen = false
    }

}
