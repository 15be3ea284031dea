/*
 * Child graph of AppComponent for ChatActivity, and the only child declared in AppComponent that
 * installs its own module, ChatModule, whose bindings ChatActivity and ChatPresenter can use but
 * sibling subcomponents cannot.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.module.ChatModule
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.chat.ChatPresenter
import ru.bralator.service.ui.activities.chat.ChatActivity

@PresenterScope
@Subcomponent(modules = [ChatModule::class])
interface ChatScreenComponent {

    fun inject(chatActivity: ChatActivity)

    fun getChatPresenter(): ChatPresenter

}
