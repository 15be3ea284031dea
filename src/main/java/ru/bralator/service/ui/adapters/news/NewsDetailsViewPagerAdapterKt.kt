package ru.bralator.service.ui.adapters.news
